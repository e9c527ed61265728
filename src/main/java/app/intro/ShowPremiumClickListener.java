package app.intro;

import android.view.View;

public final class ShowPremiumClickListener implements View.OnClickListener {
   public final OverviewAdapter owner;

   /**
    * Posts 2 to selectedTab. Unlike its siblings, owner is not null-checked here.
    */
   @Override
   public final void onClick(View view) {
      this.owner.statisticsViewModel.selectedTab.setValue(2);
   }

   public ShowPremiumClickListener(OverviewAdapter overviewAdapter) {
      this.owner = overviewAdapter;
   }
}

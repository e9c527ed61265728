/*
 * Tapping the view sets selectedTab on the adapter's shared bottom navigation view model, and
 * whatever observes selectedTab switches the tab.
 */
package app.intro;

import android.view.View;

public final class ShowStatsClickListener implements View.OnClickListener {
   public final OverviewAdapter owner;

   /**
    * Posts 2, the statistics tab, to selectedTab.
    */
   @Override
   public final void onClick(View view) {
      this.owner.bottomNavigationViewModel.selectedTab.setValue(2);
   }

   public ShowStatsClickListener(OverviewAdapter overviewAdapter) {
      this.owner = overviewAdapter;
   }
}

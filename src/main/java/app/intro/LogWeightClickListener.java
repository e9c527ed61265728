package app.intro;

import android.view.View;

import app.dialog.WeightLogDialog;

import java.util.Objects;
import androidx.fragment.app.FragmentActivity;

public final class LogWeightClickListener implements View.OnClickListener {
   public final OverviewAdapter owner;

   /**
    * owner.context must be a FragmentActivity or the cast throws. The dialog is shown with a null tag.
    */
   @Override
   public final void onClick(View view) {
      Objects.requireNonNull(owner);
      new WeightLogDialog().show(((FragmentActivity) owner.context).getSupportFragmentManager(), null);
   }

   public LogWeightClickListener(OverviewAdapter overviewAdapter) {
      this.owner = overviewAdapter;
   }
}

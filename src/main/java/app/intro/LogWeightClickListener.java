package app.intro;

import android.view.View;

import app.dialog.WeightLogDialog;

import java.util.Objects;

public final class LogWeightClickListener implements View.OnClickListener {
   public final OverviewAdapter owner;

   /**
    * owner.context must be an h.m.b.e or the cast throws. The dialog is shown with a null tag.
    */
   @Override
   public final void onClick(View view) {
      Objects.requireNonNull(owner);
      new WeightLogDialog().k0(((h.m.b.e) owner.context).o(), null);
   }

   public LogWeightClickListener(OverviewAdapter overviewAdapter) {
      this.owner = overviewAdapter;
   }
}

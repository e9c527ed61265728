/*
 * Opens the store listing of another app from an overview card. It logs two analytics events with
 * the row's context, sets the tab layout view model's isStarted to false, then starts an
 * ACTION_VIEW intent on the listing's web address.
 */
package app.intro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.AnalyticsEvents;

public final class OpenPlayStoreClickListener implements View.OnClickListener {
   public final OverviewAdapter owner;
   public final RecyclerView.ViewHolder holder;

   @Override
   public final void onClick(View view) {
      try {
         AnalyticsEvents.logAlviTiaClicked(holder.itemView.getContext(), "calorie_counter_home");
         AnalyticsEvents.logCalorieCounterPromoClicked(holder.itemView.getContext(), "home");
         // Runs before startActivity, so isStarted is already false even if no activity can open
         // the link.
         owner.tabLayoutViewModel.isStarted.setValue(Boolean.FALSE);
         owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                 ".com/store/apps/details?id=nutrition.healthy.diet.dietplan.caloriecounter")));
      } catch (ActivityNotFoundException e) {
         e.printStackTrace();
      }
   }

   public OpenPlayStoreClickListener(OverviewAdapter overviewAdapter, RecyclerView.ViewHolder holder) {
      this.owner = overviewAdapter;
      this.holder = holder;
   }
}

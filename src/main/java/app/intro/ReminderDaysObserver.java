package app.intro;

import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.Observer;

public final class ReminderDaysObserver implements Observer {
   public final ReminderAdapter owner;
   public final RecyclerView.ViewHolder holder;

   /**
    * The emitted string is unused. The days row and summary are rebuilt from the view model for
    * the holder's current adapter position.
    */
   @Override
   public final void onChanged(Object obj) {
      owner.bindDays(holder.getAdapterPosition(), ((ReminderAdapter.ReminderHolder) holder).editDays);
      owner.setDaysSummary(holder.getAdapterPosition(), ((ReminderAdapter.ReminderHolder) holder).daysSummary);
   }

   public ReminderDaysObserver(ReminderAdapter reminderAdapter, RecyclerView.ViewHolder holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}

package app.intro;

import androidx.recyclerview.widget.RecyclerView;

public final class NotifyItemChangedRunnable implements Runnable {
   public final ReminderAdapter owner;
   public final ReminderAdapter.ReminderHolder holder;

   /**
    * e() is read when run() executes, not at construction, so a row that moved meanwhile uses its
    * new position.
    */
   @Override
   public final void run() {
      ReminderAdapter owner = this.owner;
      RecyclerView.ViewHolder holder = this.holder;
      owner.recyclerView.smoothScrollToPosition(holder.getAdapterPosition());
   }

   public NotifyItemChangedRunnable(ReminderAdapter reminderAdapter, ReminderAdapter.ReminderHolder reminderHolder) {
      this.owner = reminderAdapter;
      this.holder = reminderHolder;
   }
}

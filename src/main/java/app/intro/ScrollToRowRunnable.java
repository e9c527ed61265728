package app.intro;

public final class ScrollToRowRunnable implements Runnable {
   public final ReminderAdapter owner;
   public final ReminderAdapter.ReminderHolder holder;

   /**
    * The adapter position is read when run() executes, not at construction, so a row that moved
    * meanwhile uses its new position.
    */
   @Override
   public final void run() {
      owner.recyclerView.smoothScrollToPosition(holder.getAdapterPosition());
   }

   public ScrollToRowRunnable(ReminderAdapter reminderAdapter, ReminderAdapter.ReminderHolder reminderHolder) {
      this.owner = reminderAdapter;
      this.holder = reminderHolder;
   }
}

/*
 * Deletes a reminder row and compacts the indexed preference keys behind it. Each later reminder
 * is read, its keys are cleared, and it is saved one index lower with its old alarm cancelled.
 * Then lastId drops by one, the view model lists and adapter items lose the entry, and the adapter
 * is told which rows moved.
 */
package app.intro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppPreferences;
import app.billing.DateUtils;
import app.viewmodel.Reminder;
import app.viewmodel.ReminderViewModel;

import shared.support.CalendarProvider;

public final class RemoveReminderClickListener implements View.OnClickListener {
   public final ReminderAdapter owner;
   public final RecyclerView.ViewHolder holder;

   @Override
   public final void onClick(View view) {
      ReminderViewModel reminderViewModel = owner.reminderViewModel;
      // The position is captured before any removal, so key cleanup and list removals all use the
      // same index.
      int position = holder.getAdapterPosition();
      AppPreferences appPreferences = reminderViewModel.preferences;
      CalendarProvider.removeIndexed("isReminderOn", position, appPreferences.defaultPrefs.edit());
      CalendarProvider.removeIndexed("reminderDays", position, appPreferences.defaultPrefs.edit());
      CalendarProvider.removeIndexed("reminderTime", position, appPreferences.defaultPrefs.edit());
      CalendarProvider.removeIndexed("reminderId:", position, appPreferences.defaultPrefs.edit());
      CalendarProvider.removeIndexed("pendingState", position, appPreferences.defaultPrefs.edit());
      // shift every later reminder down by one slot
      for (int i = position + 1; i <= appPreferences.getLastId(); i++) {
         // Read first, since the next lines clear this slot's keys.
         Reminder reminder = appPreferences.getReminder(i);
         CalendarProvider.removeIndexed("isReminderOn", i, appPreferences.defaultPrefs.edit());
         CalendarProvider.removeIndexed("reminderDays", i, appPreferences.defaultPrefs.edit());
         CalendarProvider.removeIndexed("reminderTime", i, appPreferences.defaultPrefs.edit());
         CalendarProvider.removeIndexed("reminderId:", i, appPreferences.defaultPrefs.edit());
         appPreferences.defaultPrefs.edit().remove("pendingState" + i).apply();
         reminder.position = i - 1;
         appPreferences.saveReminder(reminder);
         // Cancels the alarm still registered under the old index.
         DateUtils.cancelReminder(owner.context, i);
      }
      // Example: with reminders at 0, 1 and 2 and lastId 2, removing 0 saves 1 as 0 and 2 as 1,
      // and lastId becomes 1.
      CalendarProvider.putInt(appPreferences.defaultPrefs, "lastId", appPreferences.getLastId() - 1);
      // The four view model lists run parallel by position, so each drops the same index.
      reminderViewModel.reminderTimes.remove(position);
      reminderViewModel.reminderEnabled.remove(position);
      reminderViewModel.reminderDays.remove(position);
      reminderViewModel.reminderActive.remove(position);
      DateUtils.cancelReminder(owner.context, holder.getAdapterPosition());
      // Checked before items.remove, so this compares against the old last index. Removing the
      // final row also lowers newReminderHour by one.
      if (holder.getAdapterPosition() == owner.items.size() - 1) {
         CalendarProvider.putInt(owner.preferences.defaultPrefs, "newReminderHour", owner.preferences.getNewReminderHour() - 1);
      }
      owner.items.remove(holder.getAdapterPosition());
      owner.notifyItemRangeRemoved(holder.getAdapterPosition(), 1);
      // The moved rows bind again, which sets their alarms under their new slots.
      owner.notifyItemRangeChanged(position, owner.items.size() - position);
      ((ReminderAdapter.ReminderHolder) holder).hourEdit.clearFocus();
      ((ReminderAdapter.ReminderHolder) holder).minuteEdit.clearFocus();
      owner.hideKeyboard(((ReminderAdapter.ReminderHolder) holder).hourEdit);
      owner.hideKeyboard(((ReminderAdapter.ReminderHolder) holder).minuteEdit);
   }

   public RemoveReminderClickListener(ReminderAdapter reminderAdapter, RecyclerView.ViewHolder holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}

/*
 * Handles a tap on the add-reminder control. It moves the stored default hour forward, builds a
 * reminder for the next time that hour comes round, and saves it through the view model's
 * preferences. It then copies the reminder's fields into the view model's parallel LiveData lists
 * and adds the reminder to the adapter. The four view-model lists and adapter.items are all
 * appended in the same call, so a given position in each refers to the same reminder.
 */
package app.alvitia;

import android.view.View;

import java.util.Calendar;

import app.billing.AppPreferences;
import app.intro.ReminderAdapter;
import app.viewmodel.Reminder;
import app.viewmodel.ReminderViewModel;
import androidx.lifecycle.MutableLiveData;

public final class AddReminderClickListener implements View.OnClickListener {

  public final ReminderFragment fragment;
  public final View view;
  public final AppPreferences preferences;
  public final ReminderAdapter reminders;

  public AddReminderClickListener(
      ReminderFragment fragment,
      View view,
      AppPreferences preferences,
      ReminderAdapter reminders) {
    this.fragment = fragment;
    this.view = view;
    this.preferences = preferences;
    this.reminders = reminders;
  }

  @Override
  public final void onClick(View v) {
    view.requestFocus();
    // The hour is stored before use, so each tap goes one hour later, e.g. 8 then 9; after 23 it
    // wraps to 0.
    int nextHour = (preferences.getNewReminderHour() + 1) % 24;
    preferences.defaultPrefs.edit().putInt("newReminderHour", nextHour).apply();
    Calendar time = Calendar.getInstance();
    // If the clock has already reached or passed the target hour, the reminder moves to the next
    // day. For example, at 14:30 with hour 9 the date advances by one day, while at 07:10 it stays
    // today.
    if (time.get(Calendar.HOUR_OF_DAY) >= preferences.getNewReminderHour()) {
      time.add(Calendar.DAY_OF_YEAR, 1);
    }
    time.set(Calendar.HOUR_OF_DAY, preferences.getNewReminderHour());
    // Only the hour and minute are overwritten, so seconds and milliseconds keep the values from
    // Calendar.getInstance().
    time.set(Calendar.MINUTE, 0);
    Reminder entry = new Reminder(
        AppPreferences.getInstance(fragment.getContext()).incrementLastId(), true, "1111111", time, false);
    ReminderViewModel viewModel = reminders.reminderViewModel;
    viewModel.preferences.saveReminder(entry);
    MutableLiveData<Calendar> timeData = new MutableLiveData<>();
    MutableLiveData<Boolean> enabledData = new MutableLiveData<>();
    MutableLiveData<String> daysData = new MutableLiveData<>();
    timeData.setValue(entry.time);
    enabledData.setValue(entry.isEnabled);
    daysData.setValue(entry.days);
    viewModel.reminderTimes.add(timeData);
    viewModel.reminderEnabled.add(enabledData);
    viewModel.reminderDays.add(daysData);
    viewModel.reminderActive.add(entry.pendingState);
    reminders.items.add(entry);
    int size = reminders.items.size();
    // the new entry sits at the last position
    reminders.notifyItemRangeInserted(size - 1, 1);
    // Scrolls to the last position so that the reminder just added comes into view.
    reminders.recyclerView.smoothScrollToPosition(reminders.getItemCount() - 1);
  }
}

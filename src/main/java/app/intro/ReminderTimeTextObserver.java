/*
 * Refreshes a reminder row's hour and minute fields whenever the observed time changes. The
 * emitted value is ignored, and the time is read back from the view model through
 * CalendarProvider. Both fields are zero-padded to two digits with the default locale, so 7:05
 * shows as "07" and "05".
 */
package app.intro;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.Observer;

import shared.support.CalendarProvider;

import java.util.Calendar;
import java.util.Locale;

public final class ReminderTimeTextObserver implements Observer {
   public final ReminderAdapter owner;
   public final RecyclerView.ViewHolder holder;

   @Override
   public final void onChanged(Object obj) {
      EditText minuteEdit = ((ReminderAdapter.ReminderHolder) holder).minuteEdit;
      Calendar minuteTime = (Calendar) CalendarProvider.getCalendar(holder, owner.reminderViewModel);
      minuteEdit.setText(String.format(Locale.getDefault(), "%02d", minuteTime.get(Calendar.MINUTE)));
      EditText hourEdit = ((ReminderAdapter.ReminderHolder) holder).hourEdit;
      Calendar hourTime = (Calendar) CalendarProvider.getCalendar(holder, owner.reminderViewModel);
      // HOUR_OF_DAY runs from 0 to 23, so 21:09 shows "21", not a 12-hour value.
      hourEdit.setText(String.format(Locale.getDefault(), "%02d", hourTime.get(Calendar.HOUR_OF_DAY)));
   }

   public ReminderTimeTextObserver(ReminderAdapter reminderAdapter, RecyclerView.ViewHolder holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}

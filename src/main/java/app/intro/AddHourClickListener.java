/*
 * Moves one reminder's time an hour later when tapped. The row's current time comes from
 * CalendarProvider, and the shifted calendar is written back to the reminder view model.
 */
package app.intro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import shared.support.CalendarProvider;

import java.util.Calendar;

public final class AddHourClickListener implements View.OnClickListener {
   public final ReminderAdapter owner;
   public final RecyclerView.ViewHolder holder;

   @Override
   public final void onClick(View view) {
      Calendar calendar = (Calendar) CalendarProvider.getCalendar(holder, owner.reminderViewModel);
      // add carries into the date, so 23:30 becomes 00:30 the next day before being saved.
      calendar.add(Calendar.HOUR_OF_DAY, 1);
      // The slot is the holder's adapter position read at click time, so a row moved since binding
      // still updates its current reminder.
      owner.reminderViewModel.setReminderTime(calendar, holder.getAdapterPosition());
   }

   public AddHourClickListener(ReminderAdapter reminderAdapter, RecyclerView.ViewHolder holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}

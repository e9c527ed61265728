/*
 * Moves one reminder's time a minute later when tapped. The row's current time comes from
 * CalendarProvider, and the new calendar is saved through the reminder view model.
 */
package app.intro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import shared.support.CalendarProvider;

import java.util.Calendar;

public final class AddMinuteClickListener implements View.OnClickListener {
   public final ReminderAdapter owner;
   public final RecyclerView.ViewHolder holder;

   @Override
   public final void onClick(View view) {
      Calendar calendar = (Calendar) CalendarProvider.getCalendar(holder, owner.reminderViewModel);
      // add carries over, so 10:59 becomes 11:00 before being saved.
      calendar.add(Calendar.MINUTE, 1);
      // The holder's adapter position is read at click time to pick the reminder slot.
      owner.reminderViewModel.setReminderTime(calendar, holder.getAdapterPosition());
   }

   public AddMinuteClickListener(ReminderAdapter reminderAdapter, RecyclerView.ViewHolder holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}

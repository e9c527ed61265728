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
      ReminderAdapter owner = this.owner;
      RecyclerView.ViewHolder holder = this.holder;
      Calendar calendar = (Calendar) CalendarProvider.getCalendar(holder, owner.reminderViewModel);
      // Field 11 is HOUR_OF_DAY, and add carries into the date, so 23:30 becomes 00:30 the next
      // day before being saved.
      calendar.add(11, 1);
      owner.reminderViewModel.setReminderTime(calendar, holder.getAdapterPosition());
   }

   public AddHourClickListener(ReminderAdapter reminderAdapter, RecyclerView.ViewHolder holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}

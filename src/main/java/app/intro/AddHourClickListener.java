package app.intro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import shared.support.CalendarProvider;

import java.util.Calendar;

public final class AddHourClickListener implements View.OnClickListener {
   public final ReminderAdapter owner;
   public final RecyclerView.a0 holder;

   @Override
   public final void onClick(View view) {
      ReminderAdapter owner = this.owner;
      RecyclerView.a0 holder = this.holder;
      Calendar calendar = (Calendar) CalendarProvider.getCalendar(holder, owner.reminderViewModel);
      // Field 11 is HOUR_OF_DAY, and add carries into the date, so 23:30 becomes 00:30 the next
      // day before being saved.
      calendar.add(11, 1);
      owner.reminderViewModel.setReminderTime(calendar, holder.e());
   }

   public AddHourClickListener(ReminderAdapter reminderAdapter, RecyclerView.a0 holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}

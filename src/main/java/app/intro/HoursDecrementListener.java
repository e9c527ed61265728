/*
 * Handles a click on a reminder row's hour-down arrow: it reads that row's time from the adapter's
 * reminder view model, moves it back one hour, and stores it under the row's adapter position.
 */
package app.intro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import shared.support.CalendarProvider;

import java.util.Calendar;

public final class HoursDecrementListener implements View.OnClickListener {
    public final ReminderAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public HoursDecrementListener(ReminderAdapter reminderAdapter,
                           RecyclerView.ViewHolder reminderHolder) {
        this.adapter = reminderAdapter;
        this.holder = reminderHolder;
    }


    @Override
    public final void onClick(View view) {
        Calendar reminderTime = (Calendar) CalendarProvider.getCalendar(holder, adapter.reminderViewModel);
        // Calendar.add carries into larger fields, so 00:15 minus one hour gives 23:15 on the
        // previous day, not a negative hour.
        reminderTime.add(Calendar.HOUR_OF_DAY, -1);
        adapter.reminderViewModel.setReminderTime(reminderTime, holder.getAdapterPosition());
    }
}

/*
 * Handles a click on a reminder row's minute-down arrow: it reads that row's time from the
 * adapter's reminder view model, moves it back one minute, and stores it under the row's adapter
 * position.
 */
package app.intro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import shared.support.CalendarProvider;

import java.util.Calendar;

public final class MinutesDecrementListener implements View.OnClickListener {
    public final ReminderAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public MinutesDecrementListener(ReminderAdapter reminderAdapter,
                             RecyclerView.ViewHolder reminderHolder) {
        this.adapter = reminderAdapter;
        this.holder = reminderHolder;
    }

    @Override
    public final void onClick(View view) {
        Calendar reminderTime = (Calendar) CalendarProvider.getCalendar(holder, adapter.reminderViewModel);
        // Calendar.add carries across fields, so 10:00 minus one minute gives 09:59, and 00:00
        // gives 23:59 on the previous day.
        reminderTime.add(Calendar.MINUTE, -1);
        adapter.reminderViewModel.setReminderTime(reminderTime, holder.getAdapterPosition());
    }
}

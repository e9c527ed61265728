package app.intro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import shared.support.CalendarProvider;

import java.util.Calendar;

public final class MinuteFocusChangeListener implements View.OnFocusChangeListener {
   public final ReminderAdapter owner;
   public final RecyclerView.ViewHolder holder;

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      // Gaining focus expands the row, and losing it saves the minute. A negative adapter position
      // saves nothing.
      if (!hasFocus) {
         if (holder.getAdapterPosition() >= 0) {
            Calendar calendar = (Calendar) CalendarProvider.getCalendar(holder, owner.reminderViewModel);
            // Empty text keeps the stored minute. Otherwise the text must be a plain integer or
            // parseInt throws.
            if (!((ReminderAdapter.ReminderHolder) holder).minuteEdit.getText().toString().isEmpty()) {
               calendar.set(Calendar.MINUTE, Integer.parseInt(((ReminderAdapter.ReminderHolder) holder).minuteEdit.getText().toString()));
            }
            owner.reminderViewModel.setReminderTime(calendar, holder.getAdapterPosition());
            return;
         }
         return;
      }
      owner.setExpanded((ReminderAdapter.ReminderHolder) holder, true);
   }

   public MinuteFocusChangeListener(ReminderAdapter reminderAdapter, RecyclerView.ViewHolder holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}

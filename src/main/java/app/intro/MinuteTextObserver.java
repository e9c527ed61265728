package app.intro;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.Observer;

import shared.support.CalendarProvider;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public final class MinuteTextObserver implements Observer {
   public final ReminderAdapter owner;
   public final RecyclerView.ViewHolder holder;

   /**
    * The emitted calendar is ignored, and the values are re-read from CalendarProvider to refresh
    * both the minute and the hour fields.
    */
   @Override
   public final void onChanged(Object obj) {
      ReminderAdapter owner = this.owner;
      RecyclerView.ViewHolder holder = this.holder;
      Calendar calendar = (Calendar) obj;
      Objects.requireNonNull(owner);
      EditText editText = ((ReminderAdapter.ReminderHolder) holder).minuteEdit;
      Locale locale = Locale.getDefault();
      Object[] args = new Object[1];
      Calendar calendar2 = (Calendar) CalendarProvider.getCalendar(holder, owner.reminderViewModel);
      Objects.requireNonNull(calendar2);
      args[0] = Integer.valueOf(calendar2.get(12));
      // "%02d" zero-pads to two digits, so minute 5 shows as "05". The default locale decides the
      // digit characters.
      editText.setText(String.format(locale, "%02d", args));
      EditText hourEdit = ((ReminderAdapter.ReminderHolder) holder).hourEdit;
      Locale locale2 = Locale.getDefault();
      Object[] args2 = new Object[1];
      Calendar calendar3 = (Calendar) CalendarProvider.getCalendar(holder, owner.reminderViewModel);
      Objects.requireNonNull(calendar3);
      args2[0] = Integer.valueOf(calendar3.get(11));
      hourEdit.setText(String.format(locale2, "%02d", args2));
   }

   public MinuteTextObserver(ReminderAdapter reminderAdapter, RecyclerView.ViewHolder holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}

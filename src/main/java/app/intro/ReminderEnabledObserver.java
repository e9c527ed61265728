/*
 * Reacts to a change in a reminder's enabled flag. It syncs the row's switch and shows a snackbar
 * when the flag differs from the last recorded state. It then sets or cancels the alarm, recolours
 * the time and summary text, and rebuilds the days row. The recorded state lives in the view
 * model's reminderActive list and is mirrored in preferences under "pendingState" plus the
 * position. Each step looks up the holder's adapter position at the time of the change.
 */
package app.intro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.Observer;

import abexercises.absworkout.sixpack.abs.R;

import app.billing.DateUtils;
import app.viewmodel.ReminderViewModel;

import com.lannero.workout.activity.MainActivity;
import com.google.android.material.snackbar.Snackbar;

import shared.support.CalendarProvider;

import java.util.Calendar;
import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public final class ReminderEnabledObserver implements Observer {
   public final ReminderAdapter owner;
   public final RecyclerView.ViewHolder holder;

   @Override
   public final void onChanged(Object obj) {
      String str;
      // The emitted value is the new enabled flag, compared below with the recorded state.
      Boolean bool = (Boolean) obj;
      ((ReminderAdapter.ReminderHolder) holder).reminderSwitch.setChecked(owner.reminderViewModel.getReminderEnabled(holder.getAdapterPosition()).getValue());
      ReminderViewModel reminderViewModel = owner.reminderViewModel;
      int statePosition = holder.getAdapterPosition();
      // compare with the last stored state; an unknown position counts as on
      if ((statePosition == RecyclerView.NO_POSITION || reminderViewModel.reminderActive.get(statePosition)) != bool) {
         // For example, if the recorded state is true and false is emitted, the states differ, so
         // the canceled text shows and false is recorded. A second false emission then matches and
         // shows nothing.
         if (owner.reminderViewModel.getReminderEnabled(holder.getAdapterPosition()).getValue()) {
            str = owner.context.getResources().getString(R.string.fragment_reminder_reminder_is_set);
         } else {
            str = owner.context.getResources().getString(R.string.fragment_reminder_reminder_is_canceled);
         }
         Context context = owner.context;
         Intrinsics.checkNotNullParameter(context, "context");
         // owner.context must be a MainActivity or this cast throws. The snackbar is anchored on
         // the activity's content view.
         View findViewById = ((MainActivity) context).findViewById(android.R.id.content);
         Intrinsics.checkNotNull(str);
         Snackbar snackbar = Snackbar.make(findViewById, str, Snackbar.LENGTH_LONG);
         Intrinsics.checkNotNullExpressionValue(snackbar, "Snackbar.make((context a\u2026!!, Snackbar.LENGTH_LONG)");
         snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.black));
         snackbar.show();
         ReminderViewModel pendingViewModel = owner.reminderViewModel;
         boolean pendingState = bool;
         int pendingPosition = holder.getAdapterPosition();
         // With NO_POSITION nothing is recorded, although the snackbar has already shown.
         if (pendingPosition != RecyclerView.NO_POSITION) {
            pendingViewModel.reminderActive.set(pendingPosition, pendingState);
            pendingViewModel.preferences.defaultPrefs.edit().putBoolean("pendingState" + pendingPosition, pendingState).apply();
         }
      }
      // An enabled reminder gets an alarm only if its time is still ahead of now. A past time sets
      // no alarm and cancels none either.
      if (owner.reminderViewModel.getReminderEnabled(holder.getAdapterPosition()).getValue()) {
         Date date = new Date(((Calendar) CalendarProvider.getCalendar(holder, owner.reminderViewModel)).getTimeInMillis());
         Date date2 = new Date(Calendar.getInstance().getTimeInMillis());
         if (date.after(date2)) {
            DateUtils.setReminderAlarm((Calendar) CalendarProvider.getCalendar(holder, owner.reminderViewModel), owner.context, holder.getAdapterPosition());
         }
      } else {
         // Disabling cancels the alarm stored under this position.
         DateUtils.cancelReminder(owner.context, holder.getAdapterPosition());
      }
      int position = holder.getAdapterPosition();
      TextView textView = ((ReminderAdapter.ReminderHolder) holder).hourEdit;
      TextView textView2 = ((ReminderAdapter.ReminderHolder) holder).minuteEdit;
      TextView textView3 = ((ReminderAdapter.ReminderHolder) holder).colonText;
      TextView textView4 = ((ReminderAdapter.ReminderHolder) holder).daysSummary;
      // Enabled rows show the hour, colon and minute in colorSecondaryVariant and the summary in
      // white. Disabled rows dim all four to white_30percent.
      if (owner.reminderViewModel.getReminderEnabled(position).getValue()) {
        textView.setTextColor(owner.context.getResources().getColor(R.color.colorSecondaryVariant));
        textView2.setTextColor(owner.context.getResources().getColor(R.color.colorSecondaryVariant));
        textView3.setTextColor(owner.context.getResources().getColor(R.color.colorSecondaryVariant));
        textView4.setTextColor(owner.context.getResources().getColor(R.color.white));
      } else {
         textView.setTextColor(owner.context.getResources().getColor(R.color.white_30percent));
         textView2.setTextColor(owner.context.getResources().getColor(R.color.white_30percent));
         textView3.setTextColor(owner.context.getResources().getColor(R.color.white_30percent));
         textView4.setTextColor(owner.context.getResources().getColor(R.color.white_30percent));
      }
      // Runs the same rebuild as ReminderDaysObserver, so the days row and summary refresh after
      // an enabled change too.
      owner.bindDays(holder.getAdapterPosition(), ((ReminderAdapter.ReminderHolder) holder).editDays);
      owner.setDaysSummary(holder.getAdapterPosition(), ((ReminderAdapter.ReminderHolder) holder).daysSummary);
   }

   public ReminderEnabledObserver(ReminderAdapter reminderAdapter, RecyclerView.ViewHolder holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}

/*
 * Loads the stored reminders, sorts them, and exposes each one's time, enabled flag and
 * seven-character day string as parallel lists that share one index. Position -1 stands for a
 * reminder not yet saved: the getters hand out fresh defaults and the setters do nothing. The
 * setters write to preferences and update the LiveData, and they can switch a reminder on or off
 * as a side effect. enableCurrentDay marks the weekday the reminder time falls on when no day is
 * selected.
 */
package app.viewmodel;

import android.app.Application;

import app.billing.AppPreferences;
import app.billing.CharConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class ReminderViewModel extends AndroidViewModel {
    /**
     * These four lists share one index per reminder, in the sorted order.
     */
    public List<MutableLiveData<Calendar>> reminderTimes = new ArrayList<>();
    public List<MutableLiveData<Boolean>> reminderEnabled = new ArrayList<>();
    public List<MutableLiveData<String>> reminderDays = new ArrayList<>();
    /**
     * Plain values copied from each entry's pendingState; nothing here updates them.
     */
    public List<Boolean> reminderActive = new ArrayList<>();
    public AppPreferences preferences;

    public ReminderViewModel(@NonNull Application application) {
        super(application);
        preferences = AppPreferences.getInstance(application.getApplicationContext());

        List<Reminder> list = preferences.getReminders();
        // Sorting fixes which index each reminder gets in the lists below.
        Collections.sort(list, EntryOrderComparator.INSTANCE);

        MutableLiveData<Calendar> reminderTime = new MutableLiveData<>();
        MutableLiveData<Boolean> reminderEnable = new MutableLiveData<>();
        MutableLiveData<String> reminderDay = new MutableLiveData<>();
        for (Reminder entry : list) {
            reminderTime.setValue(entry.time);
            reminderEnable.setValue(entry.isEnabled);
            reminderDay.setValue(entry.days);
            reminderTimes.add(reminderTime);
            reminderEnabled.add(reminderEnable);
            reminderDays.add(reminderDay);
            reminderActive.add(entry.pendingState);

            // A fresh trio per entry, so each index owns its own LiveData instead of all sharing
            // the last values.
            reminderTime = new MutableLiveData<>();
            reminderEnable = new MutableLiveData<>();
            reminderDay = new MutableLiveData<>();
        }
    }

    public MutableLiveData<Calendar> getReminderTime(int pos) {
        if (pos == -1) {
            // A new object on each call, so changes made to it are not kept.
            return new MutableLiveData<>(Calendar.getInstance());
        }

        return reminderTimes.get(pos);
    }

    public MutableLiveData<String> getReminderDays(int pos) {
        if (pos == -1) {
            // All seven days selected.
            MutableLiveData<String> liveData = new MutableLiveData<>("1111111");
            return liveData;
        }
        return reminderDays.get(pos);
    }

    public MutableLiveData<Boolean> getReminderEnabled(int pos) {
        if (pos == -1) {
            MutableLiveData<Boolean> liveData = new MutableLiveData<>(false);
            return liveData;
        }

        //if no days are selected while enabled, mark the reminder's day
        if (Objects.equals(reminderDays.get(pos).getValue(), "0000000") && reminderEnabled.get(pos).getValue()) {
            Calendar c = reminderTimes.get(pos).getValue();
            enableCurrentDay(Objects.requireNonNull(c), pos);
        }
        return reminderEnabled.get(pos);
    }

    public void setReminderTime(Calendar cal, int pos) {
        if (pos == -1) {
            return;
        }

        // Checked before the time is moved; enableCurrentDay also moves cal onto today's date.
        if (Objects.equals(reminderDays.get(pos).getValue(), "0000000")) {
            enableCurrentDay(cal, pos);
        }

        Calendar c = Calendar.getInstance();
        // Keeps hour and minute but moves the date to today; a time earlier than now (seconds
        // cleared) goes to tomorrow, e.g. 17:30 set at 18:00 becomes tomorrow 17:30.
        cal.set(Calendar.YEAR, c.get(Calendar.YEAR));
        cal.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        if (cal.before(c)) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }

        preferences.setReminderTime(cal, pos);
        reminderTimes.get(pos).setValue(cal);

        //also enable reminder
        setReminderEnabled(true, pos);
    }

    public void setReminderDays(String days, int pos) {
        if (pos == -1) {
            return;
        }

        // String order decides, e.g. "0100000" sorts after "0010000", so that change enables the
        // reminder.
        if (days.compareTo(Objects.requireNonNull(reminderDays.get(pos).getValue())) > 0) {
            setReminderEnabled(true, pos);
        }

        // Clearing every day disables it, even if the check above just enabled it.
        if (days.equals("0000000")) {
            setReminderEnabled(false, pos);
        }

        // The key carries the position, e.g. pos 2 gives "reminderDays2".
        preferences.defaultPrefs.edit().putString("reminderDays"+pos, days).apply();
        reminderDays.get(pos).setValue(days);

    }

    public final void enableCurrentDay(Calendar cal, int pos) {
        if (pos == -1) {
            return;
        }

        //get current day on the user's reminder day list
        String days = reminderDays.get(pos).getValue();
        StringBuilder sb = new StringBuilder(Objects.requireNonNull(days));
        Calendar c = Calendar.getInstance();
        cal.set(Calendar.YEAR, c.get(Calendar.YEAR));
        cal.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        if (cal.before(c)) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Index counts from the calendar's first weekday; with Monday first, Sunday gives 1 - 2 =
        // -1 and wraps to the last slot, 6.
        if (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() < 0) {
            sb.setCharAt(6, CharConstants.VALUE);
        } else {
            sb.setCharAt(cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek(), CharConstants.VALUE);
        }
        // Goes through setReminderDays so the enable rules and saving apply.
        setReminderDays(sb.toString(), pos);

    }

    public void setReminderEnabled(boolean enable, int pos) {
        if (pos == -1) {
            return;
        }

        reminderEnabled.get(pos).setValue(enable);
        preferences.setReminderOn(enable, pos);
    }
}

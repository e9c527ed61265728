/*
 * Compares calendar days and schedules one-shot wake-up alarms; setting and cancelling a reminder
 * share reminderIntent, so both build a matching PendingIntent for the same id.
 */
package app.billing;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lannero.workout.receiver.AlarmReceiver;
import com.lannero.workout.receiver.ProTimedAlarmReceiver;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * Day comparison and the one-shot alarms: reminder alarms go to AlarmReceiver with extra "id" (the
 * reminder index, also the request code); the timed pro offer goes to ProTimedAlarmReceiver with
 * extra "proTimed", the number of days from now it fires (1, then 6 more: day 7).
 */
public final class DateUtils {

    public static boolean isSameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // Days match only when both year and day-of-year agree in the default time zone, so day
        // 365 of one year and day 1 of the next differ.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static void checkNotNull(Object value, String message) {
        Objects.requireNonNull(value, message);
    }

    public static void setReminderAlarm(Calendar time, Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), reminderIntent(context, id));
    }

    public static void cancelReminder(Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras and uses the request code and intent, so the
        // intent rebuilt here for this id finds the alarm.
        alarmManager.cancel(reminderIntent(context, id));
    }

    public static void setProTimedAlarm(Context context, int trigger) {
        Intent intent = new Intent(context, ProTimedAlarmReceiver.class);
        intent.putExtra("proTimed", trigger);
        // A fixed request code makes a later call replace the pending offer, and
        // FLAG_UPDATE_CURRENT puts in the new proTimed extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ProTimedAlarmReceiver.PRO_TIMED_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar time = Calendar.getInstance();
        // Keeps the current time of day, so a trigger of 6 fires six days from now at this clock
        // time.
        time.add(Calendar.DAY_OF_YEAR, trigger);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
    }

    private static PendingIntent reminderIntent(Context context, int id) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("id", id);
        // Using id as the request code keeps each reminder's alarm separate, and setting the same
        // id again overwrites that alarm.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

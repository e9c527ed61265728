package com.lannero.workout.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import abexercises.absworkout.sixpack.abs.R;
import app.billing.AppPreferences;
import app.viewmodel.ExerciseListBuilder;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPreferences() {
        AppPreferences.instance = null;
    }

    private ScheduledAlarm reminderAlarm() {
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(AlarmReceiver.class.getName())) {
                return alarm;
            }
        }
        return null;
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void dailyReminder() throws Exception {
        AppRun.introDone().apply();
        MainActivity activity = AppRun.launch().get();
        activity.findViewById(R.id.drawer_reminders).performClick();
        AppRun.idle();
        ScheduledAlarm alarm = reminderAlarm();
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarm.triggerAtTime / 60000 * 60000);
        next.add(Calendar.DAY_OF_YEAR, 1);

        alarm.operation.send();
        AppRun.idle();

        Notification notification = notification();
        assertEquals("Time to work out", title(notification));
        assertEquals("Your abs workout is waiting for you.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("notificationStartingActivity", false));
        assertEquals(1, AppRun.prefs().getInt("totalDeliveredNotification", 0));
        assertEquals(next.getTimeInMillis(), reminderAlarm().triggerAtTime);
    }

    /**
     * Which notification the alarm posts, by the selected plan's progress and the reminder's days;
     * the next day is scheduled in every case.
     */
    @Test
    public void workoutDayRestDayAndWeekdays() {
        AppPreferences preferences = new AppPreferences(app);
        int dayOneSize = new ExerciseListBuilder().getExercises(1, 4, preferences.getDifficultyLevel()).size();
        Calendar now = Calendar.getInstance();
        StringBuilder notToday = new StringBuilder("1111111");
        notToday.setCharAt((now.get(Calendar.DAY_OF_WEEK) - now.getFirstDayOfWeek() + 7) % 7, '0');

        // plan 4, day 1 done, day 2 chosen and not done: a workout day
        AppRun.prefs().edit().putInt("selectedWorkoutPlan", 4).putInt("1currentExercise4", dayOneSize).putInt("currentWorkout4", 2).apply();
        fire();
        assertEquals("Time to work out", title(notification()));

        // day 4 of the plan is a rest day
        AppRun.prefs().edit().putInt("currentWorkout4", 4).apply();
        fire();
        assertEquals("Rest day", title(notification()));
        assertEquals("Today is a rest day. Relax and recover.", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shadowOf(notification().contentIntent).getSavedIntent().getBooleanExtra("RestDay", false));
        assertEquals(2, AppRun.prefs().getInt("totalDeliveredNotification", 0));

        // day 1 done and chosen again: nothing to remind of
        clear();
        AppRun.prefs().edit().putInt("currentWorkout4", 1).apply();
        fire();
        assertNull(notification());

        // today is not one of the reminder's days
        AppRun.prefs().edit().putInt("currentWorkout4", 2).putString("reminderDays0", notToday.toString()).apply();
        fire();
        assertNull(notification());
        assertEquals(2, AppRun.prefs().getInt("totalDeliveredNotification", 0));
        assertTrue(reminderAlarm() != null);
    }

    private void fire() {
        clear();
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("id", 0));
    }

    private void clear() {
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (reminderAlarm() != null) alarmManager.cancel(reminderAlarm().operation);
    }
}

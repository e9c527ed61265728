/*
 * Drives AlarmReceiver in two ways: through the reminder alarm that the reminders screen
 * schedules, and by calling onReceive directly. It checks the posted notification's title, text,
 * channel and content intent, the delivered counter and the next trigger time. Seeded preferences
 * decide which notification is posted: the selected plan, a day's current exercise, the current
 * day and the reminder's weekday mask. A notification is read under id 0.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** The only alarm an old user has: the reminder's. */
    private ScheduledAlarm reminderAlarm() {
        // The earliest scheduled alarm is taken to be the reminder's, since no other alarm is set.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    /** The posted notification's title, or null if none was posted. */
    private String title() {
        Notification notification = shadowOf(notifications).getNotification(0);
        // Returns null when nothing was posted under id 0, which the rest-free cases rely on after
        // fire() cancels everything.
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void dailyReminder() throws Exception {
        AppRun.introDone().apply();
        MainActivity activity = AppRun.launch().get();
        // Opening the reminders screen is enough to schedule the alarm read below.
        activity.findViewById(R.id.drawer_reminders).performClick();
        AppRun.idle();
        ScheduledAlarm alarm = reminderAlarm();
        Calendar next = Calendar.getInstance();
        // The trigger time is cut to the whole minute, then one day is added; the exact equality
        // at the end means the rescheduled alarm falls on that minute tomorrow with zero seconds.
        // For example, a trigger at 08:00:30.500 gives 08:00:00.000 on the next day.
        next.setTimeInMillis(alarm.triggerAtTime / 60000 * 60000);
        next.add(Calendar.DAY_OF_YEAR, 1);

        // Sending the stored PendingIntent delivers the alarm to the receiver.
        alarm.operation.send();
        AppRun.idle();

        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Time to work out", title());
        assertEquals("Your abs workout is waiting for you.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Reminders", notifications.getNotificationChannel(notification.getChannelId()).getName());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("notificationStartingActivity", false));
        // Each posted notification raises this counter by one.
        assertEquals(1, AppRun.prefs().getInt("totalDeliveredNotification", 0));
        assertEquals(next.getTimeInMillis(), reminderAlarm().triggerAtTime);
    }

    /**
     * Which notification the alarm posts, by the selected plan's progress and the reminder's days;
     * each alarm moves the reminder on by a day.
     */
    @Test
    public void workoutDayRestDayAndWeekdays() {
        // The singleton is cleared so that a fresh AppPreferences reads this test's preferences.
        // dayOneSize is then the length of the list that day 1 is checked against.
        AppPreferences.instance = null;
        int dayOneSize = new ExerciseListBuilder().buildExercises(1, 4, new AppPreferences(app).getDifficultyLevel()).size();
        Calendar now = Calendar.getInstance();
        StringBuilder notToday = new StringBuilder("1111111");
        // Builds a seven-character mask of '1's with today's slot set to '0', counting from the
        // locale's first weekday. With Sunday (1) as the first day and Wednesday (4) as today, the
        // slot is (4 − 1 + 7) % 7 = 3, giving "1110111".
        notToday.setCharAt((now.get(Calendar.DAY_OF_WEEK) - now.getFirstDayOfWeek() + 7) % 7, '0');

        // plan 4, day 1 done, day 2 chosen and not done: a workout day
        AppRun.prefs().edit().putInt("selectedWorkoutPlan", 4).putInt("1currentExercise4", dayOneSize).putInt("currentWorkout4", 2).apply();
        fire();
        assertEquals("Time to work out", title());

        // day 4 of the plan is a rest day
        AppRun.prefs().edit().putInt("currentWorkout4", 4).apply();
        fire();
        assertEquals("Rest day", title());
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Today is a rest day. Relax and recover.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getBooleanExtra("RestDay", false));

        // day 1 done and chosen again: nothing to remind of
        AppRun.prefs().edit().putInt("currentWorkout4", 1).apply();
        fire();
        assertNull(title());

        // today is not one of the reminder's days
        AppRun.prefs().edit().putInt("currentWorkout4", 2).putString("reminderDays0", notToday.toString()).apply();
        fire();
        assertNull(title());
        // Only the workout and rest-day notifications count, so two; the two firings that posted
        // nothing do not raise the counter.
        assertEquals(2, AppRun.prefs().getInt("totalDeliveredNotification", 0));
        now.add(Calendar.DAY_OF_YEAR, 4);
        // Each of the four firings moved the reminder on by a day. The next trigger should
        // therefore be about four days from the start, within two minutes.
        assertTrue(Math.abs(reminderAlarm().triggerAtTime - now.getTimeInMillis()) < 120000);
    }

    private void fire() {
        // All notifications are cleared first, so title() returns null when this firing posts
        // nothing.
        notifications.cancelAll();
        // Calling onReceive directly skips the alarm manager; the id extra is 0.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("id", 0));
    }
}

/*
 * Handles a daily reminder alarm. It checks stored preferences to see whether today is a reminder
 * day and whether the current plan's workout is unfinished or a rest day. If so, it posts a
 * notification that opens the main activity and adds one to a delivered-notification counter. The
 * reminder id from the intent picks both the per-reminder day mask and the stored reminder time.
 * Whatever the outcome, the same alarm is then moved one day ahead and scheduled again, so the
 * daily chain keeps going.
 */
package com.lannero.workout.receiver;

import abexercises.absworkout.sixpack.abs.R;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import app.billing.AppPreferences;
import app.billing.CharConstants;
import app.billing.DateUtils;
import app.viewmodel.ExerciseListBuilder;

import com.lannero.workout.activity.MainActivity;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Calendar calendar = Calendar.getInstance();
        // Converts DAY_OF_WEEK into an index that counts from the locale's first day of the week.
        // For example, if weeks start on Monday (2), then Monday gives 0, and Sunday (1) gives -1,
        // which is mapped to 6.
        int today = calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() < 0 ? 6 : calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek();

        // Get the id of the Alarm
        int id = 0;
        // An intent with no extras falls back to reminder id 0.
        if (intent.getExtras() != null){
            id = intent.getIntExtra("id", 0);
        }

        ExerciseListBuilder exerciseListBuilder = new ExerciseListBuilder();

        // Checks if the reminder is set for today and the workout for the current plan isn't completed yet
        AppPreferences appPreferences = new AppPreferences(context);

        // The reminder must be enabled at today's index in the seven-character reminderDays mask;
        // the default "1111111" has a character for every day. In addition, one of two things must
        // hold. Either the current workout is not a multiple of 4 and the current exercise has not
        // reached the size of the built exercise list, or the current day is a multiple of 4. A
        // stored mask shorter than today's index plus one makes charAt throw.
        boolean shouldShowNotification = appPreferences.defaultPrefs.getString("reminderDays" + id, "1111111").charAt(today) == CharConstants.VALUE
                && (appPreferences.getCurrentWorkoutFor(appPreferences.getSelectedWorkoutPlan()) % 4 != 0
                && appPreferences.getCurrentExercise(appPreferences.getCurrentDay(),
                appPreferences.getSelectedWorkoutPlan()) != exerciseListBuilder.buildExercises(
                appPreferences.getCurrentDay(),
                appPreferences.getSelectedWorkoutPlan(),
                appPreferences.getDifficultyLevel()).size()

                || appPreferences.getCurrentDay() % 4 == 0);

        if (shouldShowNotification) {
            Intent mainActivityIntent = new Intent(context, MainActivity.class);

            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);

            mainActivityIntent.putExtra("notificationStartingActivity", true);

            // Build the notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "primary_notification_channel");
            builder.setColor(context.getResources().getColor(R.color.colorSecondaryVariant));
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setAutoCancel(true);

            builder.setDefaults(Notification.DEFAULT_ALL);

            // Set the proper icon depending on android version
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                builder.setSmallIcon(R.drawable.ic_tile_abs);
            } else {
                builder.setSmallIcon(R.drawable.icon_adaptive_front);
            }

            // When no plan is stored, plan 4 is assumed, so progress is read from
            // "currentWorkout4".
            int selectedWorkoutPlan = defaultPrefs.getInt("selectedWorkoutPlan", 4);
            int currentWorkout;
            // plan 3 keeps its progress under the key without a plan suffix
            if (selectedWorkoutPlan == 3) {
                currentWorkout = defaultPrefs.getInt("currentWorkout", 1);
            } else {
                currentWorkout = defaultPrefs.getInt("currentWorkout" + selectedWorkoutPlan, 1);
            }

            //if it's a rest day
            if (currentWorkout % 4 == 0) {
                builder.setContentTitle(context.getResources().getString(R.string.notification_channel_rest_day_title));
                builder.setContentText(context.getResources().getString(R.string.notification_content_text_for_rest_day));
                mainActivityIntent.putExtra("RestDay", true);
            } else {
                builder.setContentTitle(context.getResources().getString(R.string.notification_channel_workout_day_title));
                builder.setContentText(context.getResources().getString(R.string.notification_content_text_for_workout_text));
            }

            // Create the pending intent and add it to the Alarm notification
            builder.setContentIntent(PendingIntent.getActivity(context,
                    0,
                    mainActivityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT));

            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);

            // A fixed id of 0 is used, so a new reminder replaces any earlier one that is still
            // showing.
            managerCompat.notify(0, builder.build());

            //increase the number of notifications delivered for the user
            AppPreferences prefs = AppPreferences.getInstance(context);
            // The counter is read, increased by one and written back with apply, which saves
            // asynchronously.
            int totalDeliveredNotifs = AppPreferences.getInstance(context).defaultPrefs.getInt("totalDeliveredNotification", 0) + 1;
            prefs.defaultPrefs.edit().putInt("totalDeliveredNotification", totalDeliveredNotifs).apply();
        }

        // Move the reminder to the next day
        Calendar c = AppPreferences.getInstance(context).getReminderTime(id);
        // Adding to DAY_OF_YEAR keeps the stored time of day and rolls over correctly at the end
        // of a month or year.
        c.add(Calendar.DAY_OF_YEAR, 1);

        // Save the new time for repeating
        AppPreferences.getInstance(context).setReminderTime(c, id);
        // The alarm is scheduled again with the same id, so it replaces this reminder's previous
        // schedule and does not add a second one.
        DateUtils.setReminderAlarm(c, context, id);
    }

}

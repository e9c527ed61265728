package com.lannero.workout.receiver;

import abexercises.absworkout.sixpack.abs.R;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.billing.BillingManager;
import app.billing.DateUtils;

import com.lannero.workout.activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class ProTimedAlarmReceiver extends BroadcastReceiver {
    /**
     * Id of the pro-timed notification, also used as the request code of its pending intent.
     */
    public static final int PRO_TIMED_NOTIFICATION_ID = 200;


    @Override
    public void onReceive(Context context, Intent intent) {
        //runs the notification only if the user doesn't already have a Pro unlocked
        if (intent.getExtras() != null && !BillingManager.isProUnlocked(context)) {

           //schedule the pro-timed alarm with trigger 6 unless this alarm already is that one
            if(intent.getIntExtra("proTimed", 0) != 6) {
                // An alarm carrying 6 schedules nothing further, so the chain ends with it.
                DateUtils.setProTimedAlarm(context, 6);
            }
            int proInterval = intent.getIntExtra("proTimed", 0);

            String notificationTrigger;
            // Only 1 is logged as one_day_passed; every other value, including 6 and 0, is logged
            // as seven_days_passed.
            if (proInterval == 1) {
                notificationTrigger = "one_day_passed";
            } else {
                notificationTrigger = "seven_days_passed";
            }
            //notificationTrigger and its consequent parsing just for Analytics purposes
            Bundle bundle = new Bundle();
            bundle.putString("notification_trigger", notificationTrigger);
            FirebaseAnalytics.getInstance(context).logEvent("pro_timed_notification_shown", bundle);

            SharedPreferences sharedPreferencesBackup = PreferenceManager.getDefaultSharedPreferences(context);

            Intent mainActivityIntent = new Intent(context, MainActivity.class);
            mainActivityIntent.putExtra("proTimed", proInterval);

            // The flag is written just before it is read. apply updates the in-memory value at
            // once, so the timed yearly price is always the one used.
            sharedPreferencesBackup.edit().putBoolean("timedPriceActive", true).apply();

            // Long division drops the fraction before the float conversion. For example,
            // 59_990_000 micros becomes 59.
            float originalYearlyPrice;
            float originalQuarterlyPrice;

            // Since we have an active discount
            if (sharedPreferencesBackup.getBoolean("timedPriceActive", false)){
                // get the yearly discount price
                originalYearlyPrice = sharedPreferencesBackup.getLong("originalPriceAmountMicros:" + "abw.all.yearly.timed", 0) / 1000000L;
            }
            else {
                // get the yearly non-discount price
                originalYearlyPrice = sharedPreferencesBackup.getLong("originalPriceAmountMicros:" + "abw.all.yearly", 0) / 1000000L;
            }

            // get the quarterly price
            originalQuarterlyPrice = sharedPreferencesBackup.getLong("originalPriceAmountMicros:abw.all.quarterly", 0) / 1000000L;

            // calculate the discount
            int discountPercentage = 100 - (int) ((originalYearlyPrice / (originalQuarterlyPrice*4)) * 100);

            // discountPercentage compares the yearly price with four quarters. For example, yearly
            // 59 and quarterly 19 give 59 / 76 = 0.776, so 100 - 77 = 23. A quarterly price of 0
            // makes the float division Infinity or NaN, which the cast turns into
            // Integer.MAX_VALUE or 0.
            String discount = context.getString(R.string.item_subscription_discount,
                    context.getString(R.string.dialog_choose_tts_positive_button_text),
                    discountPercentage);

            String saleOffer = context.getString(R.string.offer_ends_pro_upgrade,
                    context.getString(R.string.time_period_minute, 1));


            // Build the notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "secondary_notification_channel");
            builder.setColor(context.getResources().getColor(R.color.colorSecondaryVariant));
            builder.setAutoCancel(true);

            builder.setDefaults(Notification.DEFAULT_ALL);
            String headlineText = "\uD83C\uDF81" + " " + context.getString(R.string.dialog_pro_cover_header_text2);
            // The discount text must not be empty, or substring(0, 1) throws.
            String subHeadlineText = discount.substring(0, 1).toUpperCase() + discount.substring(1)
                    + "\uD83D\uDCE3" + " " + saleOffer;
            builder.setContentTitle(headlineText);
            builder.setContentText(subHeadlineText);

            //create the pending intent and add it to the Alarm notification
            builder.setContentIntent(PendingIntent.getActivity(context,
                    PRO_TIMED_NOTIFICATION_ID,
                    mainActivityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT));

            // set the notification icon based on the API version
            int smallIcon;

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                smallIcon = R.drawable.ic_tile_abs;
            } else {
                smallIcon = R.drawable.icon_adaptive_front;
            }

            builder.setSmallIcon(smallIcon);

            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);

            // Id 200 is shared with the pending intent's request code, so a repeated alarm
            // replaces the shown notification.
            managerCompat.notify(PRO_TIMED_NOTIFICATION_ID, builder.build());

        }
    }
}

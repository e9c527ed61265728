/*
 * Robolectric tests of the timed PRO offer, driven through the app's own AlarmManager and
 * NotificationManager. For a free user, a fresh install schedules an alarm to
 * ProTimedAlarmReceiver one day on. Firing it posts the offer notification and schedules a
 * follow-up six days on. Opening that notification starts the upgrade screen, and the follow-up
 * alarm posts the offer once more and schedules nothing. The helpers depend on call order:
 * install() must run first so that an alarm exists for offerAlarm() and fire() to read.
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
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.billing.store.PlayStore;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;
import com.lannero.workout.activity.ProUpgradeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ProTimedAlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void revoke() {
        // PlayStore keeps owned skus in a static set, so without this a lifetime grant would leak
        // into every later test and make it run as PRO.
        PlayStore.revokePurchasesForTest();
    }

    /** The one alarm, the offer's; returns its extra proTimed and checks it is due that many days on. */
    private int offerAlarm() {
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().get(0);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ProTimedAlarmReceiver.class.getName(), intent.getComponent().getClassName());
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_YEAR, intent.getIntExtra("proTimed", 0));
        // One minute of slack covers the time between scheduling and this check; with proTimed 6,
        // triggerAtTime must lie within 60000 ms of now plus six days.
        assertTrue(Math.abs(alarm.triggerAtTime - due.getTimeInMillis()) < 60000);
        return intent.getIntExtra("proTimed", 0);
    }

    private Notification offer() {
        return shadowOf(notifications).getNotification(ProTimedAlarmReceiver.PRO_TIMED_NOTIFICATION_ID);
    }

    /** A new install's first start; the intro is then taken as done. */
    private void install() {
        AppRun.launch();
        AppRun.introDone().apply();
        shadowOf(app).clearNextStartedActivities();
    }

    /** The alarm goes off (and is no longer pending). */
    private void fire() throws Exception {
        PendingIntent operation = shadowOf(alarms).peekNextScheduledAlarm().operation;
        // Cancelling first removes the fired alarm from the shadow's list, so the next
        // offerAlarm() sees only what the receiver scheduled.
        alarms.cancel(operation);
        operation.send();
        AppRun.idle();
    }

    @Test
    public void timedOfferForFreeInstall() throws Exception {
        install();
        assertEquals(1, offerAlarm());
        // These stored original prices are what the asserted "Save 23%" text is built from, so
        // changing either one changes the expected notification text.
        AppRun.prefs().edit().putLong("originalPriceAmountMicros:abw.all.yearly.timed", 59_990_000L)
                .putLong("originalPriceAmountMicros:abw.all.quarterly", 19_990_000L).apply();

        fire();
        Notification notification = offer();
        assertEquals("\uD83C\uDF81 A special PRO offer for you", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Save 23%\uD83D\uDCE3 Offer ends in 1 minute", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Go PRO", notifications.getNotificationChannel(notification.getChannelId()).getName());
        // The first firing must have chained a second alarm carrying proTimed 6.
        assertEquals(6, offerAlarm());

        ActivityController<MainActivity> main = AppRun.launch(shadowOf(notification.contentIntent).getSavedIntent());
        Intent upgrade = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ProUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("pro_timed_notification", upgrade.getStringExtra("source"));
        long endTime = AppRun.prefs().getLong("timerProTimerEndTime", 0);
        assertTrue(AppRun.prefs().getBoolean("timedPriceActive", false));
        // turning the screen keeps the offer's end time and does not open the upgrade screen again
        Thread.sleep(5);
        main.recreate();
        AppRun.idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(endTime, AppRun.prefs().getLong("timerProTimerEndTime", 0));

        // the seven-day alarm posts the offer again and ends the chain
        notifications.cancelAll();
        // This fires the six-day alarm left by the first firing.
        fire();
        assertTrue(offer() != null);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void noTimedOfferForPro() throws Exception {
        // The grant comes before install() so the user is PRO from the very first start.
        PlayStore.grantPurchaseForTest("abw.all.lifetime");
        install();
        assertEquals(1, offerAlarm());
        fire();
        assertNull(offer());
        // For a PRO user, firing chains no further alarm.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // Even a launch intent that carries the proTimed extra must not open the upgrade screen
        // for a PRO user.
        MainActivity main = AppRun.launch(new Intent(app, MainActivity.class).putExtra("proTimed", 1)).get();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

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

import app.billing.AppPreferences;
import app.billing.store.PlayStore;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;
import com.lannero.workout.activity.ProUpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProTimedAlarmReceiverTest {
    private static final long DAY = 24 * 3600 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPreferences() {
        AppPreferences.instance = null;
    }

    @After
    public void revoke() {
        PlayStore.revokePurchasesForTest();
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The offer alarm: its extra proTimed, and asserts it is due in that many days. */
    private int offerAlarm() {
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        int days = shadowOf(alarm.operation).getSavedIntent().getIntExtra("proTimed", 0);
        assertEquals(ProTimedAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - days * DAY) < 60000);
        return days;
    }

    private Notification offer() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(ProTimedAlarmReceiver.PRO_TIMED_NOTIFICATION_ID);
    }

    private void fire() throws Exception {
        alarms().get(0).operation.send();
        AppRun.idle();
    }

    @Test
    public void timedOfferForFreeInstall() throws Exception {
        AppRun.launch();
        AppRun.introDone().apply();
        assertEquals(1, offerAlarm());
        AppRun.prefs().edit().putLong("originalPriceAmountMicros:abw.all.yearly.timed", 59_990_000L)
                .putLong("originalPriceAmountMicros:abw.all.quarterly", 19_990_000L).apply();

        fire();
        Notification notification = offer();
        assertEquals("\uD83C\uDF81 A special PRO offer for you", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Save 23%\uD83D\uDCE3 Offer ends in 1 minute", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(6, offerAlarm());

        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, opens).setup();
        AppRun.idle();
        Intent upgrade = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ProUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("pro_timed_notification", upgrade.getStringExtra("source"));
        long endTime = AppRun.prefs().getLong("timerProTimerEndTime", 0);
        assertTrue(Math.abs(endTime - System.currentTimeMillis() - 60000) < 5000);
        assertTrue(AppRun.prefs().getBoolean("timedPriceActive", false));

        // turning the screen keeps the offer's end time and does not open the upgrade screen again
        Thread.sleep(5);
        main.recreate();
        AppRun.idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(endTime, AppRun.prefs().getLong("timerProTimerEndTime", 0));

        // the seven-day alarm posts the offer again and ends the chain
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        PendingIntent sevenDays = alarms().get(0).operation;
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(sevenDays);
        sevenDays.send();
        AppRun.idle();
        assertTrue(offer() != null);
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void noTimedOfferForPro() throws Exception {
        PlayStore.grantPurchaseForTest("abw.all.lifetime");
        AppRun.launch();
        AppRun.introDone().apply();
        assertEquals(1, offerAlarm());
        fire();
        assertNull(offer());
        assertEquals(1, offerAlarm());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("proTimed", 1)).setup().get();
        AppRun.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

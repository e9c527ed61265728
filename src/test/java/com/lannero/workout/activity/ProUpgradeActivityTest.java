/*
 * Tests ProUpgradeActivity as opened from a locked plan, from the drawer's pro pages and from a
 * timed-offer notification. Item prices are seeded through preferences, and purchases are granted
 * or revoked through PlayStore's test hooks. The fields hold the current main and upgrade screens,
 * so tearDown can cancel both auto-slide timers; these run on java.util.Timer threads outside
 * Robolectric's looper. Each helper works on whatever screen open() stored last.
 */
package com.lannero.workout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abexercises.absworkout.sixpack.abs.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.alvitia.OverviewFragment;
import app.billing.BillingManager;
import app.billing.store.PlayStore;

import com.lannero.workout.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProUpgradeActivityTest {
    private MainActivity main;
    private ProUpgradeActivity pro;
    private ActivityController<ProUpgradeActivity> controller;

    /**
     * Purchases are revoked so that an unlock does not carry into later tests. Both Timer threads
     * are cancelled because a real thread is not stopped by Robolectric's teardown.
     */
    @After
    public void tearDown() {
        PlayStore.revokePurchasesForTest();
        if (pro != null) {
            pro.getAutoSlideTimer().cancel();
        }
        if (main != null) {
            main.autoSlideTimer.cancel();
        }
    }

    /** Plans tab: the third plan card, then the preview's start button. */
    private Intent startPlanFromPreview() {
        AppRun.introDone().apply();
        main = AppRun.launch().get();
        main.findViewById(R.id.muscleToneUpCard).performClick();
        AppRun.idle();
        main.findViewById(R.id.startPlanFab).performClick();
        AppRun.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private ProUpgradeActivity open(Intent intent) {
        assertEquals(ProUpgradeActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so a test can drive the upgrade screen's lifecycle, as the
        // destroy step does.
        controller = Robolectric.buildActivity(ProUpgradeActivity.class, intent).setup();
        pro = controller.get();
        AppRun.idle();
        return pro;
    }

    private String text(int cardId, int viewId) {
        return ((TextView) pro.findViewById(cardId).findViewById(viewId)).getText().toString();
    }

    private String button() {
        return ((TextView) pro.findViewById(R.id.buttonUpgrade)).getText().toString();
    }

    /** The pagers slide from java.util.Timer threads every 3 s of real time. */
    private static void awaitPage(ViewPager pager, int page) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about 10 s of real time. Idling between polls runs the
        // page changes that the timer thread posts to the main looper; with a 3 s slide, page 1
        // arrives after about 30 polls.
        for (int i = 0; i < 100 && pager.getCurrentItem() != page; i++) {
            Thread.sleep(100);
            AppRun.idle();
        }
        assertEquals(page, pager.getCurrentItem());
    }

    private static int seconds(TextView offer) {
        String text = offer.getText().toString();
        // Reads the last two characters as the seconds, e.g. "Offer ends in 00:47" gives 47.
        // Minutes are ignored, so this suits only times under a minute.
        return Integer.parseInt(text.substring(text.length() - 2));
    }

    @Test
    public void upgradeScreenWhosePurchaseLeavesFree() throws Exception {
        open(startPlanFromPreview());

        // No store prices: the options say N/A; yearly starts selected and offers its trial.
        assertEquals("N/A", text(R.id.optionYears, R.id.timePeriodPrice));
        assertEquals("N/A", text(R.id.optionOneTimeFee, R.id.timePeriodPrice));
        assertEquals("Start 7-day free trial", button());

        ViewPager pager = pro.findViewById(R.id.proUpgradePager);
        // The indicator has one dot per pager page, three in all.
        assertEquals(3, ((ViewGroup) pro.findViewById(R.id.proUpgradePageIndicator)).getChildCount());
        awaitPage(pager, 1);

        // Lifetime has no trial; Upgrade logs and runs the store's flow, which ends unpaid.
        pro.findViewById(R.id.optionOneTimeFee).performClick();
        assertEquals("Upgrade", button());
        // Old logs are cleared, so that entry 0 is the event logged by this click.
        ShadowLog.clear();
        pro.findViewById(R.id.buttonUpgrade).performClick();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("duration=lifetime"));
        // The store flow ends unpaid, so the screen's result stays RESULT_CANCELED and pro stays
        // locked.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pro).getResultCode());
        assertFalse(BillingManager.isProUnlocked(pro));

        // Closed, the screen's auto-slide timer has ended.
        controller.pause().stop().destroy();
        // java.util.Timer throws IllegalStateException when scheduling on a cancelled timer, so
        // the throw proves destroy cancelled the timer.
        assertThrows(IllegalStateException.class, () -> pro.getAutoSlideTimer().schedule(new java.util.TimerTask() {
            public void run() {}
        }, 1L));
    }

    @Test
    public void timedNotificationShowsStruckPriceAndCountdown() {
        // Cached prices are stored under "itemPrice:" plus the sku: the regular yearly sku and its
        // timed variant.
        AppRun.introDone().putString("itemPrice:abw.all.yearly", "€35.88")
                .putString("itemPrice:abw.all.yearly.timed", "€17.94").apply();
        // The proTimed extra makes MainActivity start the upgrade screen with source
        // pro_timed_notification, as the next assertion checks.
        main = AppRun.launch(new Intent().putExtra("proTimed", 1)).get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("pro_timed_notification", intent.getStringExtra("source"));
        open(intent);

        TextView offer = pro.findViewById(R.id.offerEndsTextView);
        // The minute of the offer started at the notification (wall clock), so some seconds passed.
        assertTrue(offer.getText().toString(), offer.getText().toString().matches("Offer ends in 00:[0-5][0-9]"));
        assertEquals(View.VISIBLE, pro.findViewById(R.id.optionYears).findViewById(R.id.timePeriodOldPrice).getVisibility());
        assertEquals("€35.88", text(R.id.optionYears, R.id.timePeriodOldPrice));
        assertEquals("€17.94", text(R.id.optionYears, R.id.timePeriodPrice));
        // While the discount runs the yearly trial is not offered.
        assertEquals("Upgrade", button());

        int left = seconds(offer);
        AppRun.seconds(10);
        // A delta of 1 allows for crossing a second boundary, e.g. 47 may become 36, 37 or 38.
        assertEquals(left - 10, seconds(offer), 1);

        // At zero the offer ends: the struck price goes and the regular price and trial are back.
        AppRun.seconds(60);
        assertEquals(View.INVISIBLE, offer.getVisibility());
        assertEquals(View.GONE, pro.findViewById(R.id.optionYears).findViewById(R.id.timePeriodOldPrice).getVisibility());
        assertEquals("€35.88", text(R.id.optionYears, R.id.timePeriodPrice));
        assertEquals("Start 7-day free trial", button());
        assertFalse(AppRun.prefs().getBoolean("timedPriceActive", true));
    }

    @Test
    public void drawerProPagesSlideAndOpenUpgrade() throws Exception {
        AppRun.introDone().apply();
        main = AppRun.launch().get();
        AppRun.tab(main, 3);
        // Tapping the more tab starts the drawer's slide, and drawerOpens runs it to the end.
        assertTrue(AppRun.drawerOpens(main));

        ViewPager pager = main.findViewById(R.id.drawer_pro_pager);
        assertEquals("All workouts", ((TextView) pager.getChildAt(0).findViewById(R.id.pro_drawer_adapter_text)).getText().toString());
        awaitPage(pager, 1);

        main.findViewById(R.id.drawer_upgrade_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("drawer", intent.getStringExtra("source"));
        // The pro page showing when upgrade was tapped is passed on as pagePosition, and the
        // upgrade screen opens at that same page.
        assertEquals(1, intent.getIntExtra("pagePosition", -1));
        assertEquals(1, ((ViewPager) open(intent).findViewById(R.id.proUpgradePager)).getCurrentItem());
    }

    @Test
    public void storePurchaseUnlocksProPaths() {
        open(startPlanFromPreview());
        // The purchase is granted before the click, so the store flow finds it paid.
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        pro.findViewById(R.id.buttonUpgradeLayout).performClick();
        assertTrue(pro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pro).getResultCode());

        // Back in a new start: no drawer upsell, and a plan card opens the plan itself.
        main.autoSlideTimer.cancel();
        main = AppRun.launch().get();
        // With pro unlocked, the drawer's upsell block is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.drawer_pro_layout).getVisibility());
        main.findViewById(R.id.muscleToneUpCard).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(main) instanceof OverviewFragment);
    }

    @Test
    public void timedOfferRules() {
        // An offer whose end time has passed is dropped when the screen opens.
        AppRun.introDone().putBoolean("timedPriceActive", true)
                .putLong("timerProTimerEndTime", System.currentTimeMillis() - 1000).apply();
        open(startPlanFromPreview());
        assertEquals(View.INVISIBLE, pro.findViewById(R.id.offerEndsTextView).getVisibility());
        assertFalse(AppRun.prefs().getBoolean("timedPriceActive", true));
        // This screen's timer is cancelled before the next open() overwrites the field.
        pro.getAutoSlideTimer().cancel();

        // A running offer sells the yearly option under the timed sku.
        AppRun.prefs().edit().putBoolean("timedPriceActive", true)
                .putLong("timerProTimerEndTime", System.currentTimeMillis() + 120000).apply();
        // The upgrade screen is opened again straight from MainActivity, with pro still locked.
        main.openProUpgrade("drawer", 0);
        open(shadowOf(main).getNextStartedActivity());
        // Two minutes left are capped to the offer's 61 seconds.
        assertTrue(((TextView) pro.findViewById(R.id.offerEndsTextView)).getText().toString().startsWith("Offer ends in 01:0"));
        // Only the timed sku is granted, so the unlock below proves the purchase went through
        // under that sku.
        PlayStore.grantPurchaseForTest("abw.all.yearly.timed");
        pro.findViewById(R.id.buttonUpgrade).performClick();
        assertTrue(pro.isFinishing());
        assertTrue(BillingManager.isProUnlocked(pro));
    }
}

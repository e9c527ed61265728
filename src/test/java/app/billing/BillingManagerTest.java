/*
 * Robolectric test of how BillingManager.isProUnlocked follows the purchases PlayStore reports: a
 * restore through the activity's iabHelper, a resume after a subscription lapses, and a legacy
 * one-time purchase that stays once seen. resume() pauses and resumes the activity and then idles,
 * which is when the test expects purchases to be read again.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.billing.store.PlayStore;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * Assigned inside the test; tearDown uses it, so a test that never launches fails there.
     */
    private ActivityController<MainActivity> app;

    @After
    public void tearDown() {
        PlayStore.revokePurchasesForTest();
        app.get().autoSlideTimer.cancel();
    }

    private void resume() {
        app.pause().resume();
        AppRun.idle();
    }

    @Test
    public void proFollowsTheStoreWhileTheLegacyPurchaseStays() {
        AppRun.introDone().apply();
        app = AppRun.launch();
        MainActivity main = app.get();
        assertFalse(BillingManager.isProUnlocked(main));

        // Bought on another device: a restore finds it.
        PlayStore.grantPurchaseForTest("abw.all.quarterly");
        // Even with a null argument the restore completes and shows the toast checked next.
        main.iabHelper.restorePurchases(null);
        assertEquals("Purchases restored", ShadowToast.getTextOfLatestToast());
        assertTrue(BillingManager.isProUnlocked(main));

        // The subscription lapses: the next resume takes pro away.
        PlayStore.revokePurchasesForTest();
        resume();
        assertFalse(BillingManager.isProUnlocked(main));

        // The old one-time purchase, once seen, is kept even when the store no longer lists it.
        PlayStore.grantPurchaseForTest(BillingManager.LEGACY_SKU);
        // The first resume sees the legacy purchase; after the revoke the second resume finds
        // nothing, yet both checks below stay true.
        resume();
        PlayStore.revokePurchasesForTest();
        resume();
        assertTrue(BillingManager.hasLegacyPurchase(main));
        assertTrue(BillingManager.isProUnlocked(main));
    }
}

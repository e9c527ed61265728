/*
 * A Robolectric test of the restore-purchase row in settings when the store holds no purchase.
 * openSettings applies the intro preferences, launches MainActivity, switches to the More tab and
 * opens Settings from the drawer. The test taps restore and checks the toast and that pro stays
 * locked. tearDown revokes test purchases and cancels the activity's autoSlideTimer.
 */
package app.alvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import abexercises.absworkout.sixpack.abs.R;

import android.view.View;

import app.billing.BillingManager;
import app.billing.store.PlayStore;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RestorePurchaseClickListenerTest {
    private MainActivity main;

    @After
    public void tearDown() {
        PlayStore.revokePurchasesForTest();
        // main is set only inside openSettings, so each test must call it first or this line
        // throws a NullPointerException.
        main.autoSlideTimer.cancel();
    }

    /** More tab, then Settings in the drawer. */
    private void openSettings() {
        AppRun.introDone().apply();
        main = AppRun.launch().get();
        AppRun.tab(main, 3);
        main.findViewById(R.id.drawer_settings).performClick();
        AppRun.idle();
    }

    @Test
    public void restoreFindsNothingAndSaysSo() {
        openSettings();
        // Without a legacy purchase there are no subscriptions to manage.
        assertEquals(View.GONE, main.findViewById(R.id.manageSubscriptionsRoot).getVisibility());
        // With no purchase granted, restore finds nothing, reports that in a toast and leaves pro
        // locked.
        main.findViewById(R.id.restorePurchaseRoot).performClick();
        AppRun.idle();
        assertEquals("No purchases to restore", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingManager.isProUnlocked(main));
    }
}

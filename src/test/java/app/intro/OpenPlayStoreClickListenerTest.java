/*
 * Robolectric tests for the calorie-counter promo card. After AppRun.finishFirstWorkout with a
 * finish count of 7, the card is shown, and tapping it starts a view intent on the store's web
 * page for that package. The card is absent when the package is installed on the shadow package
 * manager or when a purchase is granted. Purchases are revoked after each test.
 */
package app.intro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abexercises.absworkout.sixpack.abs.R;

import android.content.pm.PackageInfo;

import app.billing.store.PlayStore;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenPlayStoreClickListenerTest {
    /**
     * The package the promo points to, also used to install it on the shadow package manager.
     */
    private static final String CALORIE_COUNTER = "nutrition.healthy.diet.dietplan.caloriecounter";

    @After
    public void tearDown() {
        PlayStore.revokePurchasesForTest();
    }

    @Test
    public void eighthWorkoutShowsTheCalorieCounterPromoThatOpensTheStore() {
        MainActivity activity = AppRun.finishFirstWorkout(AppRun.introDone(), 7);
        activity.findViewById(R.id.calorieCounterPromoCardLayout).performClick();
        AppRun.idle();
        assertEquals("https://play.google.com/store/apps/details?id=" + CALORIE_COUNTER,
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Tapping the promo leaves isStarted false in the tab view model.
        assertFalse(activity.tabLayoutViewModel.isStarted.getValue());
    }

    @Test
    public void noPromoWhenTheAppIsInstalledOrForPro() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = CALORIE_COUNTER;
        // With the package installed, the card must not appear after the same 7 finishes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MainActivity activity = AppRun.finishFirstWorkout(AppRun.introDone(), 7);
        assertNull(activity.findViewById(R.id.calorieCounterPromoCardLayout));

        // The package is removed and preferences are cleared, so the second case depends only on
        // the granted purchase.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(CALORIE_COUNTER);
        AppRun.prefs().edit().clear().apply();
        PlayStore.grantPurchaseForTest("abw.all");
        activity = AppRun.finishFirstWorkout(AppRun.introDone(), 7);
        assertNull(activity.findViewById(R.id.calorieCounterPromoCardLayout));
    }
}

package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import abexercises.absworkout.sixpack.abs.R;
import app.alvitia.OverviewFragment;
import app.alvitia.WorkoutFragment;
import app.billing.store.PlayStore;

import com.google.android.material.tabs.TabLayout;
import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SkipExercisesDialogTest {
    private MainActivity a;

    @After
    public void revoke() {
        PlayStore.revokePurchasesForTest();
    }

    /** A pro user in plan 1 presses Start on day 3. */
    private Dialog startDayThree() {
        if (a == null) {
            PlayStore.grantPurchaseForTest("abw.all.yearly");
            AppRun.introDone().apply();
            a = AppRun.launch().get();
            a.findViewById(R.id.fitLifestyleCard).performClick();
        }
        ((TabLayout) a.findViewById(R.id.tab_layout_foreground)).getTabAt(2).select();
        AppRun.idle();
        a.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void skipAheadOfferedOnceAndCarryOnGoesBackToTheFirstOpenDay() {
        Dialog d = startDayThree();
        assertTrue(d.isShowing() && AppRun.shown(a) instanceof OverviewFragment);
        d.findViewById(R.id.dialog_skipping_exercises_negative).performClick();
        AppRun.idle();
        assertFalse(d.isShowing());
        assertEquals(1, (int) a.workoutViewModel.currentWorkout.d());
        startDayThree();
        assertTrue(AppRun.shown(a) instanceof WorkoutFragment);
    }

    @Test
    public void chooseFreelyKeepsTheChosenDay() {
        startDayThree().findViewById(R.id.dialog_skipping_exercises_positive).performClick();
        AppRun.idle();
        assertTrue(AppRun.prefs().getBoolean("isSkipExercisesEnabled", false));
        assertFalse(AppRun.prefs().getBoolean("shouldInitTabLayout", true));
        assertEquals(3, (int) a.workoutViewModel.currentWorkout.d());
    }
}

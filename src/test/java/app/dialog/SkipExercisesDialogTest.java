/*
 * Robolectric tests for the prompt shown when a pro user in a plan starts a day beyond the first
 * open one. On its first call startDay() grants a yearly purchase, launches MainActivity and opens
 * the plan; every call then selects the day's tab and presses Start. Later calls reuse the same
 * activity, so one test can start several days in a row. The negative button returns to the first
 * open day, and the positive button enables skipping and keeps the chosen day.
 */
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

    /** A pro user in plan 1 presses Start on the day. */
    private Dialog startDay(int day) {
        // The setup runs once per test; later calls only change the tab.
        if (a == null) {
            PlayStore.grantPurchaseForTest("abw.all.yearly");
            AppRun.introDone().apply();
            a = AppRun.launch().get();
            a.findViewById(R.id.fitLifestyleCard).performClick();
        }
        ((TabLayout) a.findViewById(R.id.tab_layout_foreground)).getTabAt(day - 1).select();
        AppRun.idle();
        a.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void skipAheadOfferedOnceAndCarryOnGoesBackToTheFirstOpenDay() {
        Dialog d = startDay(3);
        // The prompt shows while the overview stays in place.
        assertTrue(d.isShowing() && AppRun.shown(a) instanceof OverviewFragment);
        d.findViewById(R.id.dialog_skipping_exercises_negative).performClick();
        AppRun.idle();
        assertFalse(d.isShowing());
        // Carrying on selects workout 1 and tab 0, the first open day.
        assertEquals(1, (int) a.workoutViewModel.currentWorkout.getValue());
        assertEquals(0, ((TabLayout) a.findViewById(R.id.tab_layout_foreground)).getSelectedTabPosition());
        // The prompt is offered once: a second Start on day 3 goes straight into the workout.
        startDay(3);
        assertTrue(AppRun.shown(a) instanceof WorkoutFragment);
    }

    @Test
    public void dayAfterTheDoneFirstDayStartsWithoutAskingALaterDayAsks() {
        // Storing 5 under "1currentExercise1" counts the first day as done, so day 2 is the next
        // open day and starts without the prompt.
        AppRun.prefs().edit().putInt("1currentExercise1", 5).apply();
        startDay(2);
        assertTrue(AppRun.shown(a) instanceof WorkoutFragment);
        a.onBackPressed();
        AppRun.idle();
        // Quitting through the quit dialog returns to the overview so the next Start can be tried.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_workout_quit_negative).performClick();
        AppRun.idle();
        // Day 5 lies beyond the next open day, so the prompt appears again.
        assertTrue(startDay(5).isShowing());
    }

    @Test
    public void chooseFreelyKeepsTheChosenDay() {
        startDay(3).findViewById(R.id.dialog_skipping_exercises_positive).performClick();
        AppRun.idle();
        assertTrue(AppRun.prefs().getBoolean("isSkipExercisesEnabled", false));
        assertFalse(AppRun.prefs().getBoolean("shouldInitTabLayout", true));
        // The positive button keeps workout 3 and stops the tab layout from being reset.
        assertEquals(3, (int) a.workoutViewModel.currentWorkout.getValue());
    }
}

/*
 * Robolectric tests of what follows the end of a workout: the finish counter, the rating prompts
 * and card flags, the plan progress, the calorie and history records, and the end-of-plan dialog
 * with its restart. finishPlanDay grants pro, stores a plan day's progress so that only its last
 * exercise is left, opens that plan's overview from its card and lets 30 s run. shown finds a
 * dialog fragment by class in the activity's support fragment manager. Purchases are revoked after
 * each test.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import abexercises.absworkout.sixpack.abs.R;
import app.alvitia.OverviewFragment;
import app.alvitia.PlansFragment;
import app.billing.store.PlayStore;
import app.dialog.EndOfWorkoutsDialogFragment;
import app.dialog.GoogleRateDialog;
import app.dialog.RateDialog;
import app.viewmodel.TabLayoutViewModel;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The finish as MainActivity's ProgressObserver and WorkoutFinishObserver handle it. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutFinishObserverTest {
    MainActivity activity;

    @After
    public void free() {
        PlayStore.revokePurchasesForTest();
    }

    /** Pro, from a plan card's overview: the day's last exercise runs out. */
    void finishPlanDay(int card, String prefs, int exercise) {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        // The key picks the plan and day, and the value is the exercise index to resume at, here
        // the last one.
        AppRun.introDone().putInt(prefs, exercise).apply();
        activity = AppRun.launch().get();
        activity.findViewById(card).performClick();
        AppRun.idle();
        activity.findViewById(R.id.start_workout_button).performClick();
        // Thirty seconds is enough for the preparation and the last exercise to run out.
        AppRun.seconds(30);
    }

    <T extends Fragment> T shown(Class<T> dialog) {
        // This returns the first fragment of that class, or null, so an absent dialog can be
        // asserted as null.
        return activity.getSupportFragmentManager().getFragments().stream().filter(dialog::isInstance).map(dialog::cast).findFirst().orElse(null);
    }

    @Test
    public void finishingAPlanDayCountsItAndRecordsTheDay() {
        // The count is 9 before the finish, so the finish makes it 10.
        AppRun.prefs().edit().putInt("numberOfFinishedWorkouts", 9).apply();
        finishPlanDay(R.id.cardioBurnerCard, "1currentExercise0", 4); // plan 0, day 1: 5 exercises
        assertTrue(AppRun.shown(activity) instanceof OverviewFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.congrats_message).getVisibility());
        assertEquals(10, AppRun.prefs().getInt("numberOfFinishedWorkouts", 0));
        assertTrue(activity.tabLayoutViewModel.isSkipped.getValue());
        // At this finish count neither rating dialog appears.
        assertTrue(shown(RateDialog.class) == null && shown(GoogleRateDialog.class) == null);
        // The stored position moves past the last index, from 4 to 5.
        assertEquals(5, AppRun.prefs().getInt("1currentExercise0", 0));
        // One 20 s exercise gives 8 calories, the same per-exercise figure as in
        // WorkoutFragmentTest.
        assertEquals(8, AppRun.prefs().getInt("caloriesBurnedFromPlan" + LocalDate.now(), 0));
        // history: today marked in the chain, the day's last-workout time
        assertEquals("00001", AppRun.prefs().getString("StringForChain", ""));
        assertEquals(1, AppRun.prefs().getInt("CurrentLongestChain", 0));
        assertTrue(activity.workoutViewModel.isDoneToday(1));
        // Day 1 is not the plan's last day, so no end-of-plan dialog appears.
        assertTrue(shown(EndOfWorkoutsDialogFragment.class) == null);
    }

    @Test
    public void finishCountChoosesTheRatingPromptAndTheCard() {
        // With a 5-star rating and one earlier finish, the second finish shows GoogleRateDialog
        // and leaves both card flags false.
        AppRun.prefs().edit().putInt("starRating", 5).putInt("numberOfFinishedWorkouts", 1).apply();
        finishPlanDay(R.id.cardioBurnerCard, "1currentExercise0", 4);
        TabLayoutViewModel cards = activity.tabLayoutViewModel;
        assertTrue(shown(GoogleRateDialog.class) != null);
        assertFalse(cards.isSkipped.getValue() || cards.isStarted.getValue());
        // repeated up to its last exercise: the 40th finish, where the milestone wins over 8
        AppRun.prefs().edit().putInt("numberOfFinishedWorkouts", 39).apply();
        // The finished day starts again: the positive button of the dialog that appears goes on,
        // and four Next presses then reach the fifth exercise.
        activity.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_workout_finished_positive).performClick();
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.btn_next).performClick();
        }
        AppRun.seconds(30);
        assertEquals(40, AppRun.prefs().getInt("numberOfFinishedWorkouts", 0));
        assertTrue(cards.isSkipped.getValue());
        assertFalse(cards.isStarted.getValue());
    }

    @Test
    public void aTurnInTheRestBeforeThePlansLastMoveEndsThePlanOnceAfterThatMove() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        // Plan 1 is on its last day, 42, at index 14 of 16 exercises, with the skip dialog already
        // marked as shown.
        AppRun.introDone().putInt("selectedWorkoutPlan", 1).putInt("currentWorkout1", 42).putBoolean("isSkipDialogShown", true)
                .putInt("42currentExercise1", 14).apply();
        ActivityController<MainActivity> controller = AppRun.launch();
        controller.get().findViewById(R.id.fitLifestyleCard).performClick();
        AppRun.idle();
        controller.get().findViewById(R.id.start_workout_button).performClick();
        AppRun.seconds(30);
        // move 15 of 16 ran out: the rest before the last move
        assertEquals(15, (int) controller.get().workoutViewModel.currentExercise.getValue());
        controller.recreate();
        AppRun.idle();
        activity = controller.get();
        // Right after the turn there is no ding player, no end dialog and no lastFinishedPlan, so
        // the turn alone must not end the plan.
        assertNull(activity.dingPlayer);
        assertNull(shown(EndOfWorkoutsDialogFragment.class));
        assertFalse(AppRun.prefs().contains("lastFinishedPlan"));
        // 120 s runs through the rest and the last move.
        AppRun.seconds(120);
        // The default of 4 keeps a missing key from passing as 1.
        assertEquals(1, AppRun.prefs().getInt("lastFinishedPlan", 4));
        // Exactly one end dialog may exist, even though the activity was recreated during the run.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(EndOfWorkoutsDialogFragment.class::isInstance).count());
    }

    @Test
    public void theLastDayOfThePlanOffersARestart() {
        // plan 1 ends on day 42, 16 exercises; with the clock sound off there is no ding
        AppRun.prefs().edit().putInt("selectedWorkoutPlan", 1).putInt("currentWorkout1", 42).putBoolean("isSkipDialogShown", true)
                .putBoolean("ClockSoundOn", false).apply();
        // Index 15 is the last of the 16 exercises.
        finishPlanDay(R.id.fitLifestyleCard, "42currentExercise1", 15);
        assertNull(activity.dingPlayer);
        assertFalse(activity.workoutViewModel.isRunning.getValue());
        assertEquals(1, AppRun.prefs().getInt("lastFinishedPlan", 4));
        // The dialog's positive button restarts the plan: it shows the plans screen on tab 0,
        // clears the recommended-plan flag and stores isEndOfWorkoutsDialogShown as false.
        shown(EndOfWorkoutsDialogFragment.class).getDialog().findViewById(R.id.dialog_end_of_workouts_positive_button).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof PlansFragment);
        assertEquals(0, (int) activity.bottomNavigationViewModel.selectedTab.getValue());
        assertFalse(activity.planViewModel.isRecommendedStarted.getValue());
        // With a default of true, this passes only if the key was written as false.
        assertFalse(AppRun.prefs().getBoolean("isEndOfWorkoutsDialogShown", true));
    }
}

package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import app.billing.store.PlayStore;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EndOfWorkoutsDialogFragmentTest {
    @After
    public void free() {
        PlayStore.revokePurchasesForTest();
    }

    @Test
    public void endOfPlan() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        AppRun.introDone().putInt("selectedWorkoutPlan", 1).putInt("currentWorkout1", 42).putInt("preferredWorkoutDay1", 42).putInt("42currentExercise1", 15).apply();
        MainActivity activity = AppRun.launch().get();
        activity.findViewById(R.id.fitLifestyleCard).performClick();
        AppRun.idle();
        System.out.println("X shown " + AppRun.shown(activity) + " day " + activity.workoutViewModel.currentWorkout.d() + " ex " + activity.workoutViewModel.currentExercise.d() + " size " + activity.workoutViewModel.exercises.size());
        activity.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        System.out.println("X shown " + AppRun.shown(activity) + " frags " + activity.getSupportFragmentManager().getFragments());
        AppRun.seconds(30);
        System.out.println("X phase " + activity.workoutViewModel.phase.d() + " frags " + activity.getSupportFragmentManager().getFragments() + " prefs " + AppRun.prefs().getAll());
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("X latest " + d + " end " + (d != null ? d.findViewById(R.id.dialog_end_of_workouts_positive_button) : null));
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EndOfWorkoutsDialogFragment) {
                ((EndOfWorkoutsDialogFragment) f).getDialog().findViewById(R.id.dialog_end_of_workouts_positive_button).performClick();
            }
        }
        AppRun.idle();
        System.out.println("X after shown " + AppRun.shown(activity) + " counter " + activity.counterViewModel.counter.d() + " frags " + activity.getSupportFragmentManager().getFragments() + " prefs " + AppRun.prefs().getAll());
    }
}

package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.widget.TextView;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WorkoutFinishedDialogTest {
    @Test
    public void repeat() {
        AppRun.introDone().apply();
        MainActivity activity = AppRun.launch().get();
        AppRun.startFirstWorkout(activity);
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.btn_next).performClick();
            AppRun.idle();
        }
        System.out.println("X ex " + activity.workoutViewModel.currentExercise.d() + " next " + ((TextView) activity.findViewById(R.id.btn_next)).getText());
        AppRun.seconds(30);
        System.out.println("X phase " + activity.workoutViewModel.phase.d() + " shown " + AppRun.shown(activity) + " prefs " + AppRun.prefs().getAll());
        activity.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        System.out.println("X start shown " + AppRun.shown(activity) + " frags " + activity.getSupportFragmentManager().getFragments() + " showing " + WorkoutFinishedDialog.isShowing);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_workout_finished_positive).performClick();
        AppRun.idle();
        System.out.println("X repeat shown " + AppRun.shown(activity) + " ex " + activity.workoutViewModel.currentExercise.d() + " phase " + activity.workoutViewModel.phase.d() + " running " + activity.workoutViewModel.isRunning.d() + " n " + ((TextView) activity.findViewById(R.id.current_exe)).getText() + " repeated " + AppRun.prefs().getBoolean("workoutRepeated", false));
        AppRun.seconds(7);
        System.out.println("X later phase " + activity.workoutViewModel.phase.d() + " ex " + activity.workoutViewModel.currentExercise.d());
    }
}

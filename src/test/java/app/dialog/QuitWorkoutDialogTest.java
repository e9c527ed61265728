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
public class QuitWorkoutDialogTest {
    @Test
    public void quit() {
        AppRun.introDone().apply();
        MainActivity activity = AppRun.launch().get();
        AppRun.startFirstWorkout(activity);
        AppRun.seconds(30);
        activity.onBackPressed();
        AppRun.idle();
        System.out.println("X back running " + activity.workoutViewModel.isRunning.d() + " showing " + QuitWorkoutDialog.isShowing + " dlg " + ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_workout_quit_positive).performClick();
        AppRun.idle();
        System.out.println("X continue running " + activity.workoutViewModel.isRunning.d() + " showing " + QuitWorkoutDialog.isShowing + " phase " + activity.workoutViewModel.phase.d());
        activity.findViewById(R.id.workoutFab).performClick();
        activity.onBackPressed();
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_workout_quit_positive).performClick();
        AppRun.idle();
        System.out.println("X paused continue running " + activity.workoutViewModel.isRunning.d());
        activity.onBackPressed();
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_workout_quit_negative).performClick();
        AppRun.idle();
        System.out.println("X quit shown " + AppRun.shown(activity) + " saved " + AppRun.prefs().getInt("currentExerciseForWorkout0", -1) + " running " + activity.workoutViewModel.isRunning.d());
        activity.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        System.out.println("X restart shown " + AppRun.shown(activity) + " n " + ((TextView) activity.findViewById(R.id.current_exe)).getText() + " phase " + activity.workoutViewModel.phase.d());
    }
}

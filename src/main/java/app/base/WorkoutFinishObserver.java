package app.base;

import abexercises.absworkout.sixpack.abs.R;

import android.media.MediaPlayer;

import app.dialog.EndOfWorkoutsDialogFragment;

import com.lannero.workout.activity.MainActivity;

import androidx.lifecycle.Observer;

public final class WorkoutFinishObserver implements Observer<Boolean> {
    public final MainActivity activity;
    public WorkoutFinishObserver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onChanged(Boolean it) {
        // Acts only when the value is true; only the ding depends on sound being enabled. A null
        // value throws on unboxing.
        if (it) {
            if (activity.voiceViewModel.clockSoundOn.getValue().booleanValue()) {
                // The player is created on the first finish and reused for later ones.
                if (activity.dingPlayer == null) {
                    activity.dingPlayer = MediaPlayer.create(activity, R.raw.td_ding);
                }
                activity.dingPlayer.start();
            }
            activity.workoutViewModel.isRunning.setValue(false);

            // Last exercise of the plan's last day: show the end-of-workouts dialog once
            if (activity.workoutViewModel.currentWorkout.getValue() == activity.planViewModel.getPlanDayCount() && !activity.appPreferences.defaultPrefs.getBoolean("isEndOfWorkoutsDialogShown", false) && activity.workoutViewModel.currentExercise.getValue() == activity.workoutViewModel.exercises.size() - 1) {
                // The flag is set before the dialog shows, so later finishes skip it until
                // WorkoutViewsObserver resets it. lastFinishedPlan stores the current workoutPlan.
                activity.appPreferences.setEndOfWorkoutsDialogShown(true);
                activity.appPreferences.defaultPrefs.edit().putInt("lastFinishedPlan", activity.planViewModel.workoutPlan.getValue()).apply();
                new EndOfWorkoutsDialogFragment().show(activity.getSupportFragmentManager(), null);
            }
        }
    }
}

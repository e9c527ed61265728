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
        MainActivity mainActivity = activity;
        // Acts only when the value is true; only the ding depends on sound being enabled. A null
        // value throws on unboxing.
        if (it) {
            if (mainActivity.voiceViewModel.clockSoundOn.getValue().booleanValue()) {
                // The player is created on the first finish and reused for later ones.
                if (mainActivity.dingPlayer == null) {
                    mainActivity.dingPlayer = MediaPlayer.create(mainActivity, R.raw.td_ding);
                }
                mainActivity.dingPlayer.start();
            }
            mainActivity.workoutViewModel.isRunning.setValue(false);

            // Last exercise of the plan's last day: show the end-of-workouts dialog once
            if (mainActivity.workoutViewModel.currentWorkout.getValue() == mainActivity.planViewModel.getPlanDayCount() && !mainActivity.appPreferences.defaultPrefs.getBoolean("isEndOfWorkoutsDialogShown", false) && mainActivity.workoutViewModel.currentExercise.getValue() == mainActivity.workoutViewModel.exercises.size() - 1) {
                // The flag is set before the dialog shows, so later finishes skip it until
                // WorkoutViewsObserver resets it. lastFinishedPlan stores the current workoutPlan.
                mainActivity.appPreferences.setEndOfWorkoutsDialogShown(true);
                mainActivity.appPreferences.defaultPrefs.edit().putInt("lastFinishedPlan", mainActivity.planViewModel.workoutPlan.getValue()).apply();
                new EndOfWorkoutsDialogFragment().show(mainActivity.getSupportFragmentManager(), null);
            }
        }
    }
}

package app.base;

import abexercises.absworkout.sixpack.abs.R;

import android.media.MediaPlayer;

import app.dialog.EndOfWorkoutsDialogFragment;

import com.lannero.workout.activity.MainActivity;

import h.p.r;

public final class WorkoutFinishObserver implements r<Boolean> {
    public final MainActivity activity;
    public WorkoutFinishObserver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void a(Boolean it) {
        MainActivity mainActivity = activity;
        // Acts only when the value is true; only the ding depends on sound being enabled. A null
        // value throws on unboxing.
        if (it) {
            if (mainActivity.settingsViewModel.clockSoundOn.d().booleanValue()) {
                // The player is created on the first finish and reused for later ones.
                if (mainActivity.dingPlayer == null) {
                    mainActivity.dingPlayer = MediaPlayer.create(mainActivity, R.raw.td_ding);
                }
                mainActivity.dingPlayer.start();
            }
            mainActivity.workoutViewModel.isRunning.i(false);

            // Last exercise of the plan's last day: show the end-of-workouts dialog once
            if (mainActivity.workoutViewModel.currentWorkout.d() == mainActivity.planViewModel.getPlanImageRes() && !mainActivity.appPreferences.defaultPrefs.getBoolean("isEndOfWorkoutsDialogShown", false) && mainActivity.workoutViewModel.currentExercise.d() == mainActivity.workoutViewModel.exercises.size() - 1) {
                // The flag is set before the dialog shows, so later finishes skip it until
                // WorkoutViewsObserver resets it. lastFinishedPlan stores the current workoutPlan.
                mainActivity.appPreferences.setEndOfWorkoutsDialogShown(true);
                mainActivity.appPreferences.defaultPrefs.edit().putInt("lastFinishedPlan", mainActivity.planViewModel.workoutPlan.d()).apply();
                new EndOfWorkoutsDialogFragment().k0(mainActivity.o(), null);
            }
        }
    }
}

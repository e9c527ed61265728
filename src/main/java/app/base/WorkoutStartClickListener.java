package app.base;

import abexercises.absworkout.sixpack.abs.R;

import android.os.Bundle;
import android.view.View;

import app.alvitia.DifficultyLevelFragment;
import app.alvitia.OverviewFragment;
import app.dialog.SkipExercisesDialog;

import com.lannero.workout.activity.MainActivity;

public final class WorkoutStartClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public WorkoutStartClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View it) {
        MainActivity mainActivity = activity;
        // Existing users who have not yet seen the difficulty picker get it instead of a workout.
        // workoutPlan is forced to 3 and the tab layout is turned on first.
        if (!mainActivity.appPreferences.isNewUser() && !mainActivity.appPreferences.isDifficultyLevelShownToOldUsers()) {
            Bundle bundle = new Bundle();
            bundle.putString(mainActivity.getResources().getString(R.string.opened_from), OverviewFragment.class.getName());
            mainActivity.workoutViewModel.showTabLayout.setValue(true);
            mainActivity.planViewModel.workoutPlan.setValue(3);
            mainActivity.fragmentNavigator.replaceFragmentWithArgs(DifficultyLevelFragment.class, bundle);
        }
        else {
            // In plan mode, starting a day later than the preferred day offers the skip dialog
            // while isSkipDialogShown is still false. The workout does not start in that case.
            if (mainActivity.workoutViewModel.showTabLayout.getValue().booleanValue() && mainActivity.workoutViewModel.currentWorkout.getValue() > mainActivity.appPreferences.getPreferredWorkoutDay(mainActivity.appPreferences.getSelectedWorkoutPlan()) && !mainActivity.appPreferences.defaultPrefs.getBoolean("isSkipDialogShown", false)) {
                new SkipExercisesDialog().show(mainActivity.getSupportFragmentManager(), null);
                return;
            }
            mainActivity.startWorkout(true);
        }
    }
}

/*
 * Handles the start-workout button: depending on stored user flags and the selected day, it opens
 * the difficulty picker, shows the skip-exercises dialog, or starts the workout through the
 * activity.
 */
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
        // Existing users who have not yet seen the difficulty picker get it instead of a workout.
        // workoutPlan is forced to 3 and the tab layout is turned on first.
        if (!activity.appPreferences.isNewUser() && !activity.appPreferences.isDifficultyLevelShownToOldUsers()) {
            Bundle bundle = new Bundle();
            // The picker is told it was opened from the overview.
            bundle.putString(activity.getResources().getString(R.string.opened_from), OverviewFragment.class.getName());
            activity.workoutViewModel.showTabLayout.setValue(true);
            activity.planViewModel.workoutPlan.setValue(3);
            activity.fragmentNavigator.replaceFragmentWithArgs(DifficultyLevelFragment.class, bundle);
        }
        else {
            // In tab mode, a day later than the preferred day of the selected plan shows the skip
            // dialog while isSkipDialogShown is unset, e.g. day 5 with preferred day 3 shows it,
            // day 3 does not.
            if (activity.workoutViewModel.showTabLayout.getValue().booleanValue() && activity.workoutViewModel.currentWorkout.getValue() > activity.appPreferences.getPreferredWorkoutDay(activity.appPreferences.getSelectedWorkoutPlan()) && !activity.appPreferences.defaultPrefs.getBoolean("isSkipDialogShown", false)) {
                new SkipExercisesDialog().show(activity.getSupportFragmentManager(), null);
                // startWorkout is not called on this path.
                return;
            }
            // All other cases start the workout at once, passing true.
            activity.startWorkout(true);
        }
    }
}

/*
 * Restarts or resumes the workout from the finished dialog. It resets the workout view model when
 * all exercises are done, records the repeat in preferences, hides the tab layout, swaps in
 * WorkoutFragment and dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import app.alvitia.WorkoutFragment;
import app.billing.FragmentNavigator;
import app.viewmodel.TabLayoutViewModel;
import app.viewmodel.WorkoutViewModel;

/**
 * Listener for the dialog's repeat button. If the session is finished, it prepares the workout to
 * be restarted. Finally, it replaces the fragment and closes the dialog.
 */
public final class RepeatWorkoutClickListener implements View.OnClickListener {
    public final WorkoutFinishedDialog fragment;
    public final WorkoutViewModel workoutViewModel;
    public final TabLayoutViewModel tabLayoutViewModel;

    public RepeatWorkoutClickListener(
            final WorkoutFinishedDialog fragment, final WorkoutViewModel workoutViewModel, final TabLayoutViewModel tabLayoutViewModel
    ) {
        this.fragment = fragment;
        this.workoutViewModel = workoutViewModel;
        this.tabLayoutViewModel = tabLayoutViewModel;
    }

    @Override
    public void onClick(final View v) {
        // A currentExercise equal to exercises.size() means the index has moved past the last
        // exercise, for example 8 of 8. In that case the phase goes back to preparation at index
        // 0.
        if (workoutViewModel.currentExercise.getValue() == workoutViewModel.exercises.size()) {
            workoutViewModel.setPhase(WorkoutViewModel.WorkoutPhase.EXERCISE_PREP);
            workoutViewModel.setCurrentExercise(0);
        }
        workoutViewModel.preferences.defaultPrefs.edit().putBoolean("workoutRepeated", true).apply();
        tabLayoutViewModel.setTabLayoutShown(false);
        new FragmentNavigator(fragment.requireActivity()).replaceFragment(WorkoutFragment.class);
        fragment.dismiss();
    }
}

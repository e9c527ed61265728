package app.alvitia;

import androidx.lifecycle.Observer;

import app.intro.OverviewAdapter;

/**
 * Updates the adapter with exercises.
 */
public final class ExercisesObserver implements Observer {

    public final OverviewFragment fragment;

    public ExercisesObserver(final OverviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The value is the new difficulty. With the tab layout shown, exercises come from the current
     * workout and level. Otherwise they come from the selected workout.
     */
    @Override
    public void onChanged(final Object obj) {
        final Integer selectedDifficulty = (Integer) obj;
        fragment.workoutVM.exercises = fragment.workoutVM.showTabLayout.getValue()
                // exercises of the current workout for the level and the new difficulty
                ? fragment.exerciseListBuilder.buildExercises(fragment.workoutVM.currentWorkout.getValue(),
                fragment.planVM.workoutPlan.getValue(), selectedDifficulty)
                // exercises of the selected workout for the new difficulty
                : fragment.exerciseListBuilder.buildExercises(fragment.workoutVM.selectedWorkout.getValue(), selectedDifficulty);
        // A fresh adapter replaces the old one and takes the list just stored in workoutVM.
        fragment.recyclerView.setAdapter(new OverviewAdapter(fragment.workoutVM.exercises, fragment.getContext()));
        fragment.showSummary();
    }
}

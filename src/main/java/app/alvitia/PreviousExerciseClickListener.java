/*
 * Steps the workout back by one exercise on a tap. It lowers the current exercise index, restarts
 * that exercise from its preparation phase and loads its video.
 */
package app.alvitia;

import android.view.View;

import app.viewmodel.WorkoutViewModel;

/**
 * Returns to the previous exercise
 */
public final class PreviousExerciseClickListener implements View.OnClickListener {

    public final WorkoutFragment fragment;

    public PreviousExerciseClickListener(final WorkoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.soundViewModel.initialized = true;
        // The index is not range checked here. WorkoutFragment.updateUi hides the previous button
        // at index 0.
        fragment.workoutViewModel.setCurrentExercise(fragment.workoutViewModel.currentExercise.getValue() - 1);
        fragment.workoutViewModel.setPhase(WorkoutViewModel.WorkoutPhase.EXERCISE_PREP);
        // Runs after setCurrentExercise because loadVideo builds the video URI from the current
        // exercise.
        fragment.loadVideo();
    }
}

/*
 * Advances the exercise dialog by one exercise when next is tapped and does nothing at the last
 * index; with 5 exercises, index 4 stays put.
 */
package app.dialog;

import android.view.View;

/**
 * Listener for the next button inside the exercise dialog.
 */
public final class NextExerciseClickListener implements View.OnClickListener {
    public final ExerciseFragment fragment;

    public NextExerciseClickListener(final ExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (fragment.exerciseIndex + 1 != fragment.exercises.size()) {
            fragment.exerciseIndex++;
            fragment.updateButtons();
        }
    }
}

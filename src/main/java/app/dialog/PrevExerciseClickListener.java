/*
 * Moves the exercise dialog back one exercise on tap. At index 0 nothing changes; otherwise the
 * index drops and updateButtons refreshes the view.
 */
package app.dialog;

import android.view.View;

/**
 * Listener for the previous button inside the exercise dialog.
 */
public final class PrevExerciseClickListener implements View.OnClickListener {
    public final ExerciseFragment fragment;

    public PrevExerciseClickListener(final ExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (fragment.exerciseIndex != 0) {
            fragment.exerciseIndex--;
            fragment.updateButtons();
        }
    }
}

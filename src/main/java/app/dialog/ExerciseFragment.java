/*
 * Steps through the exercise list one index at a time inside the exercise dialog. The base class
 * supplies exerciseIndex, exercises, contentView and updateExercise. This subclass restores the
 * index from saved state or the fragment tag, wires the close, next and previous buttons, and
 * shows the current position next to the total count. The next and previous listeners change
 * exerciseIndex and then call updateButtons, which refreshes button visibility, the counter and
 * the displayed exercise.
 */
package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Subclass of {@link ExerciseDialog} that lets the user step through the exercises with next and
 * previous buttons.
 */
public class ExerciseFragment extends ExerciseDialog {
    public TextView currentExerciseText;
    public Button nextButton;
    public Button prevButton;

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that readExerciseIndex reads back, so a recreated dialog reopens on
        // the same exercise.
        outState.putInt("saved_position", exerciseIndex);
    }

    @Override
    public void readExerciseIndex(final Bundle bundle) {
        // Without saved state, the tag must parse as an integer, or parseInt throws
        // NumberFormatException.
        exerciseIndex = bundle != null
                ? bundle.getInt("saved_position")
                : Integer.parseInt(getTag());
    }

    @Override
    public void setupCloseButton() {
        contentView.findViewById(R.id.button_close)
                .setOnClickListener(new CloseFragmentClickListener(this));

        nextButton = contentView.findViewById(R.id.btn_next);
        prevButton = contentView.findViewById(R.id.btn_prev);
        updateButtons();

        nextButton.setOnClickListener(new NextExerciseClickListener(this));

        prevButton.setOnClickListener(new PrevExerciseClickListener(this));
    }

    @Override
    public void updateDuration() {
        currentExerciseText = contentView.findViewById(R.id.current_exercise_or_duration);
        currentExerciseText.setText(String.valueOf(exerciseIndex + 1));

        contentView.findViewById(R.id.number_separator).setVisibility(View.VISIBLE);
        final TextView numOfExercises = contentView.findViewById(R.id.num_of_exercises);
        numOfExercises.setVisibility(View.VISIBLE);
        numOfExercises.setText(String.valueOf(exercises.size()));
    }

    /**
     * With 5 exercises, index 0 hides previous and shows next, and index 4 shows previous and
     * hides next. A single exercise at index 0 hides both.
     */
    public final void updateButtons() {
        if (exerciseIndex > 0 && exerciseIndex != exercises.size()) {
            prevButton.setVisibility(View.VISIBLE);
        } else {
            prevButton.setVisibility(View.GONE);
        }
        if (exerciseIndex + 1 != exercises.size() && exerciseIndex >= 0) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }

        currentExerciseText.setText(String.valueOf(exerciseIndex + 1));
        updateExercise();
    }
}

/*
 * Reacts to each change of the remaining seconds during a workout. It may play the tick sound,
 * writes the count into the progress text and speaks the last seconds of a countdown. The phase
 * comes from the fragment's workout view model and the sound switches from its voice view model,
 * so both must hold values before the first change arrives.
 */
package app.alvitia;

import abexercises.absworkout.sixpack.abs.R;

import android.widget.TextView;

import java.util.Locale;

import app.viewmodel.WorkoutViewModel;

import androidx.lifecycle.Observer;

/**
 * Observes the remaining seconds, updates the progress text and plays audio feedback.
 */
public final class ProgressObserver implements Observer {

    public final WorkoutFragment fragment;

    public ProgressObserver(final WorkoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object aLong) {
        // The observed value is the remaining seconds as an Integer.
        final Integer seconds = (Integer) aLong;
        // The tick is skipped while preparing and also at 0 seconds of the EXERCISE phase. For
        // example, EXERCISE reaching 0 stays silent, while REST at 0 still ticks.
        if (fragment.soundViewModel.clockSoundOn.getValue()) {
            // play tick sound
            if ((seconds >= 1 || fragment.workoutViewModel.phase.getValue()
                    != WorkoutViewModel.WorkoutPhase.EXERCISE) && !fragment.workoutViewModel.isPreparing()) {
                fragment.soundViewModel.tts.tickPlayer.start();
            }
        }
        if (fragment.workoutViewModel.phase.getValue() == WorkoutViewModel.WorkoutPhase.REST || fragment.workoutViewModel.phase.getValue() == WorkoutViewModel.WorkoutPhase.STRETCH_REST) {
            // Rest phases show five more seconds than remain, so 10 remaining seconds display as
            // 15. This matches the rest plus 5 s span that updateUi gives the progress bar.
            fragment.progressText.setText(String.format(Locale.getDefault(), "%02d", seconds + 5));
        } else {
            fragment.progressText.setText(String.format(Locale.getDefault(), "%02d", seconds));
        }
        // The countdown is voiced only in the three preparation phases and in the exercise itself,
        // not during either rest phase.
        boolean playingWorkout = fragment.workoutViewModel.phase.getValue()
                == WorkoutViewModel.WorkoutPhase.EXERCISE_PREP
                || fragment.workoutViewModel.phase.getValue()
                == WorkoutViewModel.WorkoutPhase.EXERCISE_PREP_AFTER_REST
                || fragment.workoutViewModel.phase.getValue()
                == WorkoutViewModel.WorkoutPhase.EXERCISE_PREP_AFTER_STRETCH_REST
                || fragment.workoutViewModel.phase.getValue()
                == WorkoutViewModel.WorkoutPhase.EXERCISE;
        // check whether we should vocalize a number
        if (playingWorkout && fragment.isVisible() && fragment.soundViewModel.voiceGuideOn.getValue()
                && seconds < 4) {
            // Below 4 seconds, 3, 2 and 1 are spoken as digits. At 0 the start text is shown and
            // spoken, but only while the view model reports preparing.
            if (seconds != 0) {
                fragment.soundViewModel.speak(String.valueOf(seconds));
            } else {
                if (fragment.workoutViewModel.isPreparing()) {
                    // announce the start
                    TextView readyText = fragment.getView().findViewById(R.id.workout_ready);
                    readyText.setText(fragment.getResources().getString(R.string.workout_fragment_start_text));
                    fragment.soundViewModel.speak(fragment.getResources().getString(R.string.workout_fragment_start_text));
                }
            }
        }
    }
}

/*
 * Feeds each Integer progress value into the workout fragment's progress bar and picks the offset
 * from the view model's phase.
 */
package app.alvitia;

import android.widget.ProgressBar;

import app.viewmodel.WorkoutViewModel;
import androidx.lifecycle.Observer;

/**
 * Copies the value into the progress bar, offset by 500 during REST or STRETCH_REST, e.g. 120
 * shows as 620.
 */
public final class ProgressBarObserver implements Observer {
    public final WorkoutFragment fragment;
    public ProgressBarObserver(WorkoutFragment fragment) { this.fragment = fragment; }
    @Override public final void onChanged(Object x) {
        Integer v = (Integer) x;
        ProgressBar progressBar = fragment.progressBar;
        // The phase is read when each value arrives, so a value that arrives just before a phase
        // change uses the old phase; any other phase, or null, writes the value unchanged.
        if (fragment.workoutViewModel.phase.getValue() == WorkoutViewModel.WorkoutPhase.REST ||
                fragment.workoutViewModel.phase.getValue() == WorkoutViewModel.WorkoutPhase.STRETCH_REST) {
            progressBar.setProgress(v + 500);
        } else {
            progressBar.setProgress(v);
        }
    }
}

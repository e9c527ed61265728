/*
 * Handles staying in the workout: the timer restarts only if wasTimerOn reports that it was
 * running, and then the dialog is dismissed.
 */
package app.dialog;

import android.view.View;

import app.viewmodel.WorkoutViewModel;

public final class QuitPositiveClick implements View.OnClickListener {
    public final QuitWorkoutDialog dialog;
    public final WorkoutViewModel viewModel;

    public QuitPositiveClick(QuitWorkoutDialog quitWorkoutDialog, WorkoutViewModel workoutViewModel) {
        this.dialog = quitWorkoutDialog;
        this.viewModel = workoutViewModel;
    }

    @Override
    public final void onClick(View view) {
        QuitWorkoutDialog quitWorkoutDialog = this.dialog;
        // Otherwise the timer is not started, so a workout that was paused before the dialog stays
        // paused.
        if (viewModel.wasTimerOn()) {
            viewModel.startTimer();
        }
        quitWorkoutDialog.dismiss();
    }
}

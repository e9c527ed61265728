package app.dialog;

import android.view.View;

/**
 * Listener for the negative button pressed on an Alert Dialog.
 */
public final class EndOfWorkoutsCancelListener implements View.OnClickListener {
    public final EndOfWorkoutsDialogFragment dialog;

    public EndOfWorkoutsCancelListener(final EndOfWorkoutsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}

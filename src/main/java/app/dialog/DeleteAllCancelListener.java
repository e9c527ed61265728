package app.dialog;

import android.view.View;

/**
 * Listener for the negative button pressed on an Alert Dialog.
 */
public final class DeleteAllCancelListener implements View.OnClickListener {
    /**
     * Calls only dismiss. Unlike the confirm listener, no preferences are touched.
     */
    public final DeleteAllDialogFragment dialog;

    public DeleteAllCancelListener(final DeleteAllDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}

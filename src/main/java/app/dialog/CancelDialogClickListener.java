/*
 * Closes the workout finished dialog on click by calling dismiss on the fragment it was given,
 * changing no other state.
 */
package app.dialog;

import android.view.View;

/**
 * Listener that closes the workout finished dialog immediately.
 */
public final class CancelDialogClickListener implements View.OnClickListener {
    public final WorkoutFinishedDialog fragment;

    public CancelDialogClickListener(final WorkoutFinishedDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.dismiss();
    }
}

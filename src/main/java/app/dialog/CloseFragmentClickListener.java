package app.dialog;

import android.view.View;

/**
 * Listener for the close button inside the exercise dialog. It closes the dialog immediately.
 */
public final class CloseFragmentClickListener implements View.OnClickListener {
    /**
     * Calls only dismiss(), the same arguments every close button in these dialogs passes.
     */
    public final ExerciseDialog fragment;

    public CloseFragmentClickListener(final ExerciseDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.dismiss();
    }
}

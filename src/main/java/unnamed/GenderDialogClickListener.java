package unnamed;

import android.view.View;

import app.dialog.GenderDialogFragment;

/**
 * Click handler for a GenderDialogFragment. Action 0 sets shouldSave and action 1 clears it.
 */
public final class GenderDialogClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs.
    public final int action;
    public final Object host;

    public GenderDialogClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // The flag is set before the dialog is dismissed so the dismiss handling sees the new value.
            case 0:
                ((GenderDialogFragment) this.host).shouldSave = true;
                ((GenderDialogFragment) this.host).dismiss();
                return;
            case 1:
                ((GenderDialogFragment) this.host).shouldSave = false;
                ((GenderDialogFragment) this.host).dismiss();
                return;
            default:
                throw null;
        }
    }
}

package unnamed;

import android.view.View;

import app.dialog.BodyMeasurementDialog;

/**
 * Click handler for a BodyMeasurementDialog. Action 0 sets pickersChanged and action 1 clears it.
 */
public final class BodyMeasurementDialogClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs.
    public final int action;
    public final Object host;

    public BodyMeasurementDialogClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // The flag is set before dismiss so the dismiss handling reads the new value.
            case 0:
                ((BodyMeasurementDialog) this.host).pickersChanged = true;
                ((BodyMeasurementDialog) this.host).dismiss();
                return;
            case 1:
                ((BodyMeasurementDialog) this.host).pickersChanged = false;
                ((BodyMeasurementDialog) this.host).dismiss();
                return;
            default:
                throw null;
        }
    }
}

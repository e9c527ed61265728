package app.dialog;

import android.view.View;

/**
 * Handles the later button. It leaves the rating setting untouched and only calls dismiss().
 */
public final class GoogleRateLaterClick implements View.OnClickListener {
    public final GoogleRateDialog dialog;

    public GoogleRateLaterClick(GoogleRateDialog googleRateDialog) {
        this.dialog = googleRateDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

/*
 * Click handler for GoogleRateDialog's rate button: it clears the rating-disabled flag in the
 * dialog's view model, opens the app's store page, then closes the dialog.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class GoogleRateClick implements View.OnClickListener {
    public final GoogleRateDialog dialog;

    public GoogleRateClick(GoogleRateDialog googleRateDialog) {
        this.dialog = googleRateDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.viewModel.setRatingDisabled(false);
        try {
            // The market scheme is tried first; if no app handles it, the https store page for the
            // same package name opens instead.
            dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + dialog.requireContext().getPackageName())));
        } catch (ActivityNotFoundException unused) {
            dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + dialog.requireContext().getPackageName())));
        }
        dialog.dismiss();
    }
}

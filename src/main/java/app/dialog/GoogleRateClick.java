package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Handles the rate button. It clears the rating-disabled setting and then opens this app's store
 * page.
 */
public final class GoogleRateClick implements View.OnClickListener {
    public final GoogleRateDialog dialog;

    public GoogleRateClick(GoogleRateDialog googleRateDialog) {
        this.dialog = googleRateDialog;
    }

    @Override
    public final void onClick(View view) {
        GoogleRateDialog googleRateDialog = this.dialog;
        // This is written before the store launch, so it is kept even if both launches fail.
        googleRateDialog.viewModel.setRatingDisabled(false);
        // The market: link needs an app that handles it. If launching it throws
        // ActivityNotFoundException, the same package page is opened as an https link.
        try {
            googleRateDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + googleRateDialog.requireContext().getPackageName())));
        } catch (ActivityNotFoundException unused) {
            googleRateDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("https://play.google.com/store/apps/details?id=").append(googleRateDialog.requireContext().getPackageName()).toString())));
        }
        this.dialog.dismiss();
    }
}

/*
 * Handles the feedback click. It clears the isRatingDisabled preference, opens a mail composer
 * with ACTION_SENDTO and a subject followed by device details, then dismisses the dialog.
 */
package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.billing.AppPreferences;

public final class FeedbackEmailListener implements View.OnClickListener {

  public final SuggestionsDialog dialog;

  public FeedbackEmailListener(final SuggestionsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(final View it) {
    AppPreferences preferences = AppPreferences.getInstance(dialog.getContext());
    // The preference is cleared even when no mail app opens.
    preferences.defaultPrefs.edit().putBoolean("isRatingDisabled", false).apply();
    try {
      Uri uri = Uri.parse("mailto:support@fitness.example");
      Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
      String subject = dialog.getString(R.string.mail_send_feedback_subject);
      String deviceInfo = SuggestionsDialog.getDeviceInfo();
      intent.putExtra(Intent.EXTRA_SUBJECT, subject + " " + deviceInfo);
      dialog.startActivity(intent);
    } catch (ActivityNotFoundException error) {
      error.printStackTrace();
    }
    dialog.dismiss();
  }
}

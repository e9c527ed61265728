/*
 * Opens the FAQ link string with any app that handles a VIEW intent for that URI. If no such app
 * exists, the ActivityNotFoundException is caught and a short snackbar is shown on the settings
 * scroll view instead.
 */
package app.alvitia;

import abexercises.absworkout.sixpack.abs.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.res.ResourcesCompat;

public final class FaqClickListener implements View.OnClickListener {

  public final SettingsFragment fragment;

  public FaqClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    try {
      Uri uri = Uri.parse(fragment.getString(R.string.faq_link));
      fragment.startActivity(new Intent("android.intent.action.VIEW", uri));
    } catch (ActivityNotFoundException e) {
      // The value 1500 is a custom snackbar duration in milliseconds, used in place of the LENGTH_
      // constants.
      Snackbar snackbar = Snackbar.make(fragment.getActivity().findViewById(R.id.scrollview_for_settings_fragment),
          fragment.getString(R.string.unable_to_open_browser), 1500);
      // Both colors are resolved against the activity's theme, giving primary-colored text on a
      // white background.
      snackbar.setTextColor(ResourcesCompat.getColor(fragment.getResources(), R.color.colorPrimary, fragment.getActivity().getTheme()));
      snackbar.setBackgroundTint(ResourcesCompat.getColor(fragment.getResources(), R.color.white, fragment.getActivity().getTheme()));
      snackbar.show();
    }
  }
}

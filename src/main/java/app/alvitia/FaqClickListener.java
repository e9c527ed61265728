package app.alvitia;

import abexercises.absworkout.sixpack.abs.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class FaqClickListener implements View.OnClickListener {

  public final SettingsFragment fragment;

  public FaqClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    // Opens the FAQ link with an ACTION_VIEW intent.
    try {
      Uri uri = Uri.parse(fragment.x(R.string.faq_link));
      fragment.h0(new Intent("android.intent.action.VIEW", uri));
    } catch (ActivityNotFoundException e) {
      Snackbar snackbar = Snackbar.make(fragment.f().findViewById(R.id.scrollview_for_settings_fragment),
          fragment.x(R.string.unable_to_open_browser), 1500);
      snackbar.setTextColor(h.i.c.b.h_2.a(fragment.s(), R.color.colorPrimary, fragment.f().getTheme()));
      snackbar.setBackgroundTint(h.i.c.b.h_2.a(fragment.s(), R.color.white, fragment.f().getTheme()));
      snackbar.show();
    }
  }
}

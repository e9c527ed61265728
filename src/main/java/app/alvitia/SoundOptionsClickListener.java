package app.alvitia;

import android.view.View;

import app.billing.FragmentNavigator;

/**
 * Each click builds a new FragmentNavigator on fragment.getActivity() and opens SoundOptionsFragment.
 */
public final class SoundOptionsClickListener implements View.OnClickListener {

  public final SettingsFragment fragment;

  public SoundOptionsClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    new FragmentNavigator(fragment.getActivity()).replaceFragment(SoundOptionsFragment.class);
  }
}

/*
 * Each click shows a new HeightLogDialog, with no tag, through the host activity's support
 * fragment manager.
 */
package app.alvitia;

import android.view.View;

import app.dialog.HeightLogDialog;

public final class HeightClickListener implements View.OnClickListener {

  public final SettingsFragment fragment;

  public HeightClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    new HeightLogDialog().show(fragment.requireActivity().getSupportFragmentManager(), null);
  }
}

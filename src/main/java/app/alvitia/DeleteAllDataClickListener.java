/*
 * Each click shows a new DeleteAllDialogFragment, with no tag, through the host activity's support
 * fragment manager.
 */
package app.alvitia;

import android.view.View;

import app.dialog.DeleteAllDialogFragment;

public final class DeleteAllDataClickListener implements View.OnClickListener {

  public final SettingsFragment fragment;

  public DeleteAllDataClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    new DeleteAllDialogFragment().show(fragment.requireActivity().getSupportFragmentManager(), null);
  }
}

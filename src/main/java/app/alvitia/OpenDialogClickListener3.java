package app.alvitia;

import android.view.View;

import app.dialog.WeightLogDialog;

/**
 * Each click shows a new WeightLogDialog with no tag.
 */
public final class OpenDialogClickListener3 implements View.OnClickListener {
   public final SettingsFragment fragment;

   public OpenDialogClickListener3(SettingsFragment settingsFragment) {
      this.fragment = settingsFragment;
   }

   @Override
   public final void onClick(View v) {
      (new WeightLogDialog()).show(fragment.requireActivity().getSupportFragmentManager(), null);
   }
}

/*
 * Opens the weight log dialog from the settings screen.
 */
package app.alvitia;

import android.view.View;

import app.dialog.WeightLogDialog;

/**
 * Each click shows a new WeightLogDialog with no tag.
 */
public final class WeightClickListener implements View.OnClickListener {
   public final SettingsFragment fragment;

   public WeightClickListener(SettingsFragment settingsFragment) {
      this.fragment = settingsFragment;
   }

   /**
    * requireActivity throws if the fragment is detached, so a click that arrives after detach
    * fails rather than showing a dialog.
    */
   @Override
   public final void onClick(View v) {
      (new WeightLogDialog()).show(fragment.requireActivity().getSupportFragmentManager(), null);
   }
}

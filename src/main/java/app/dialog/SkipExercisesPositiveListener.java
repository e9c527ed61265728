/*
 * Handles the confirming button of the skip-exercises dialog. It stores the skip-exercises
 * preference as enabled, hides the tab layout through its view model, asks MainActivity to refresh
 * its views with false, and then dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import app.billing.AppPreferences;
import app.viewmodel.TabLayoutViewModel;
import com.lannero.workout.activity.MainActivity;

public final class SkipExercisesPositiveListener implements View.OnClickListener {
  public final SkipExercisesDialog dialog;
  public final AppPreferences preferencesHelper;
  public final TabLayoutViewModel tabLayoutViewModel;

  public SkipExercisesPositiveListener(final SkipExercisesDialog dialog,
      final AppPreferences preferencesHelper,
      final TabLayoutViewModel tabLayoutViewModel) {
    this.dialog = dialog;
    this.preferencesHelper = preferencesHelper;
    this.tabLayoutViewModel = tabLayoutViewModel;
  }

  @Override 
  public final void onClick(final View view) {
    // apply() writes to disk in the background, but readers of the same preferences see the new
    // value at once.
    preferencesHelper.defaultPrefs.edit()
        .putBoolean("isSkipExercisesEnabled", true).apply();
    tabLayoutViewModel.setTabLayoutShown(false);
    ((MainActivity) dialog.requireActivity()).refreshViews(false);
    dialog.dismiss();
  }
}

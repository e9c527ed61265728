package app.dialog;

import android.view.View;

import app.billing.AppPreferences;
import app.viewmodel.WorkoutViewModel;

public final class SkipExercisesNegativeListener implements View.OnClickListener {
  public final SkipExercisesDialog dialog;
  public final WorkoutViewModel skipExercisesViewModel;
  public final AppPreferences preferencesHelper;

  public SkipExercisesNegativeListener(final SkipExercisesDialog dialog,
      final WorkoutViewModel skipExercisesViewModel,
      final AppPreferences preferencesHelper) {
    this.dialog = dialog;
    this.skipExercisesViewModel = skipExercisesViewModel;
    this.preferencesHelper = preferencesHelper;
  }

  @Override 
  public final void onClick(final View view) {
    // Resumes at the last started workout of the selected plan. A result of 0 is treated as
    // none recorded, and the first incomplete workout is used instead. When the result is
    // non-zero, the lookup runs twice.
    skipExercisesViewModel.setCurrentWorkout((skipExercisesViewModel.getLastStartedWorkout(preferencesHelper.getSelectedWorkoutPlan()) != 0) ?
        skipExercisesViewModel.getLastStartedWorkout(preferencesHelper.getSelectedWorkoutPlan()) :
        skipExercisesViewModel.getFirstIncompleteWorkout());
    dialog.dismiss();
  }
}

package app.dialog;

import android.view.View;

import app.billing.AppPreferences;
import app.viewmodel.WorkoutViewModel;

public final class SkipExercisesNegativeListener implements View.OnClickListener {
  public final SkipExercisesDialog dialog;
  public final WorkoutViewModel workoutViewModel;
  public final AppPreferences preferencesHelper;

  public SkipExercisesNegativeListener(final SkipExercisesDialog dialog,
      final WorkoutViewModel workoutViewModel,
      final AppPreferences preferencesHelper) {
    this.dialog = dialog;
    this.workoutViewModel = workoutViewModel;
    this.preferencesHelper = preferencesHelper;
  }

  @Override 
  public final void onClick(final View view) {
    // Resumes at the last started workout of the selected plan. A result of 0 is treated as
    // none recorded, and the first incomplete workout is used instead. When the result is
    // non-zero, the lookup runs twice.
    workoutViewModel.setCurrentWorkout((workoutViewModel.getLastStartedWorkout(preferencesHelper.getSelectedWorkoutPlan()) != 0) ?
        workoutViewModel.getLastStartedWorkout(preferencesHelper.getSelectedWorkoutPlan()) :
        workoutViewModel.getFirstIncompleteWorkout());
    dialog.dismiss();
  }
}

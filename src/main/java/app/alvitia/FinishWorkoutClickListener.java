/*
 * On click, it records whether the workout timer was running and then pauses it. It shows an
 * ExerciseDialog tagged with the current exercise index, unless one is already showing.
 */
package app.alvitia;

import android.view.View;

import app.dialog.ExerciseDialog;
import app.viewmodel.WorkoutViewModel;

public final class FinishWorkoutClickListener implements View.OnClickListener {

  public final WorkoutFragment fragment;

  public FinishWorkoutClickListener(WorkoutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    WorkoutViewModel viewModel = fragment.workoutViewModel;
    // The running state is read before pause() is called, so the saved flag reflects the state at
    // the moment of the tap.
    viewModel.setWasTimerOn(viewModel.isRunning.getValue().booleanValue());
    fragment.workoutViewModel.pause();
    if (!ExerciseDialog.isShowing) {
      new ExerciseDialog().show(fragment.requireActivity().getSupportFragmentManager(), String.valueOf(fragment.workoutViewModel.currentExercise.getValue()));
    }
  }
}

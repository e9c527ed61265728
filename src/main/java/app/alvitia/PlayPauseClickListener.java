/*
 * Toggles the workout timer on click. A running timer is paused; otherwise the timer is started.
 * The running state is read from the view model's isRunning LiveData.
 */
package app.alvitia;

import android.view.View;

import app.viewmodel.WorkoutViewModel;

public final class PlayPauseClickListener implements View.OnClickListener {

  public final WorkoutFragment fragment;

  public PlayPauseClickListener(WorkoutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    boolean running = fragment.workoutViewModel.isRunning.getValue().booleanValue();
    WorkoutViewModel viewModel = fragment.workoutViewModel;
    if (running) {
      viewModel.pause();
    } else {
      viewModel.startTimer();
    }
  }
}

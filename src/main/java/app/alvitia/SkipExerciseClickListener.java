/*
 * Skips the current exercise after logging its name to Firebase Analytics. If another exercise
 * follows, it moves to that exercise's prep phase; on the last exercise it pauses and offers the
 * quit dialog. loadVideo() runs in both cases.
 */
package app.alvitia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.QuitWorkoutDialog;
import app.viewmodel.WorkoutViewModel;

public final class SkipExerciseClickListener implements View.OnClickListener {

  public final WorkoutFragment fragment;

  public SkipExerciseClickListener(WorkoutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    Context context = fragment.requireContext();
    String exerciseSkipped = fragment.getResources().getString(fragment.workoutViewModel.getCurrentExercise().nameRes);
    Bundle bundle = new Bundle();
    bundle.putString("exercise_skipped_name", exerciseSkipped);
    FirebaseAnalytics.getInstance(context).logEvent("exercise_skipped_event", bundle);
    // Re-arms the get-ready announcement, which WorkoutStateObserver speaks during the preparing
    // phase and then clears.
    fragment.soundViewModel.announceReady = true;
    // With 5 exercises, indexes 0 to 3 advance to the next exercise. Index 4 is the last one and
    // goes to the quit branch.
    if (fragment.workoutViewModel.currentExercise.getValue().intValue() + 1 != fragment.workoutViewModel.exercises.size()) {
      fragment.workoutViewModel.setCurrentExercise(fragment.workoutViewModel.currentExercise.getValue().intValue() + 1);
      fragment.workoutViewModel.setPhase(WorkoutViewModel.WorkoutPhase.EXERCISE_PREP);
    } else {
      fragment.workoutViewModel.setWasTimerOn(fragment.workoutViewModel.isRunning.getValue().booleanValue());
      fragment.workoutViewModel.pause();
      // The static isShowing flag keeps repeated taps from stacking several quit dialogs.
      if (!QuitWorkoutDialog.isShowing) {
        new QuitWorkoutDialog().show(fragment.requireActivity().getSupportFragmentManager(), null);
      }
    }
    fragment.loadVideo();
  }
}

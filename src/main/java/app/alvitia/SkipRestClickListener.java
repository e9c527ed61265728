/*
 * Ends the rest early by moving the workout to EXERCISE_PREP_AFTER_REST. Before that, it logs a
 * rest_skipped_event that carries the name of the user's difficulty level.
 */
package app.alvitia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.billing.DifficultyLevel;
import app.viewmodel.WorkoutViewModel;

public final class SkipRestClickListener implements View.OnClickListener {

  public final WorkoutFragment fragment;

  public SkipRestClickListener(WorkoutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    Context context = fragment.requireContext();
    int difficulty = fragment.preferences.getDifficultyLevel();
    Bundle bundle = new Bundle();
    // The stored difficulty is used as an index into DifficultyLevel.values(), so it must lie
    // within the enum's range; the constant's name is what gets logged.
    bundle.putString("rest_skipped_difficulty_level", DifficultyLevel.values()[difficulty].name());
    FirebaseAnalytics.getInstance(context).logEvent("rest_skipped_event", bundle);
    fragment.workoutViewModel.setPhase(WorkoutViewModel.WorkoutPhase.EXERCISE_PREP_AFTER_REST);
  }
}

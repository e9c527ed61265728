/*
 * Shows the end-of-workout dialog with two buttons. The positive button goes to
 * RepeatWorkoutClickListener with the activity-scoped WorkoutViewModel and TabLayoutViewModel. The
 * negative button goes to CancelDialogClickListener, and each listener receives this dialog.
 */
package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.viewmodel.TabLayoutViewModel;
import app.viewmodel.WorkoutViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatDialogFragment;

public class WorkoutFinishedDialog extends AppCompatDialogFragment {

  /**
   * Static flag shared by all instances, set in onCreateDialog and cleared in onDismiss.
   */
  public static boolean isShowing = false;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View rootView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_workout_finished, null);
    // Both view models come from the activity's provider, so they are the same instances any other
    // fragment of that activity gets.
    final WorkoutViewModel viewModel = new ViewModelProvider(requireActivity()).get(WorkoutViewModel.class);
    final TabLayoutViewModel tabLayoutViewModel = new ViewModelProvider(requireActivity()).get(TabLayoutViewModel.class);
    isShowing = true;

    rootView.findViewById(R.id.dialog_workout_finished_positive)
      .setOnClickListener(new RepeatWorkoutClickListener(this, viewModel, tabLayoutViewModel));
    rootView.findViewById(R.id.dialog_workout_finished_negative)
      .setOnClickListener(new CancelDialogClickListener(this));

    return new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog)
      .setView(rootView)
      .create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
      // Cleared before the parent call, undoing the set in onCreateDialog.
      isShowing = false;
      super.onDismiss(dialog);
    }
  }

package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.billing.AppPreferences;
import app.viewmodel.BottomNavigationViewModel;
import app.viewmodel.WorkoutPlanViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Dialog where the user is presented with the option of restarting their plan after it was finished.
 */
public class EndOfWorkoutsDialogFragment extends AppCompatDialogFragment {
    public AppPreferences preferences;
    public BottomNavigationViewModel bottomNavigationViewModel;
    public WorkoutPlanViewModel workoutPlanViewModel;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Get the layout inflater
        final LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_end_of_workouts, null);
        // onDismiss uses this, so it must be assigned before any dismissal.
        preferences = new AppPreferences(getContext());
        bottomNavigationViewModel = new ViewModelProvider(requireActivity()).get(BottomNavigationViewModel.class);
        workoutPlanViewModel = new ViewModelProvider(requireActivity()).get(WorkoutPlanViewModel.class);
        view.findViewById(R.id.dialog_end_of_workouts_positive_button)
                .setOnClickListener(new EndOfWorkoutsConfirmListener(this));
        view.findViewById(R.id.dialog_end_of_workouts_negative_button)
                .setOnClickListener(new EndOfWorkoutsCancelListener(this));

        // Inflate and set the layout for the dialog, pass null as the parent view because it's going in the dialog layout
        return new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog)
                .setView(view)
                .create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Reset on every dismissal, whichever button caused it, before the superclass handling
        // runs.
        preferences.setEndOfWorkoutsDialogShown(false);
        super.onDismiss(dialog);
    }
}

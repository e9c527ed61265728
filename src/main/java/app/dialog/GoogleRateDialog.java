/*
 * Builds the rate prompt from its layout and gives each of its three buttons (rate, never, later)
 * a listener that holds this fragment. The WorkoutViewModel comes from the activity's
 * ViewModelProvider, so the flag the rate listener changes outlives this dialog.
 */
package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.viewmodel.WorkoutViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatDialogFragment;

public class GoogleRateDialog extends AppCompatDialogFragment {
    public WorkoutViewModel viewModel;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View inflate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_google_rate, null);
        // Assigned before the listeners are attached, because GoogleRateClick reads this field
        // when clicked.
        viewModel = new ViewModelProvider(requireActivity()).get(WorkoutViewModel.class);
        inflate.findViewById(R.id.google_dialog_button_rate).setOnClickListener(new GoogleRateClick(this));
        inflate.findViewById(R.id.google_dialog_buttom_never).setOnClickListener(new GoogleRateNeverClick(this));
        inflate.findViewById(R.id.google_dialog_button_later).setOnClickListener(new GoogleRateLaterClick(this));
        return new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog).setView(inflate).create();
    }
}

package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Dialog where the user can delete all their current data, and return to setup screen.
 */
public class DeleteAllDialogFragment extends AppCompatDialogFragment {
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Get the layout inflater
        final LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_delete_all, null);
        // The confirm listener gets the inflated view and takes its Context from it for the
        // preferences.
        view.findViewById(R.id.dialog_delete_all_positive_button)
                .setOnClickListener(new DeleteAllConfirmListener(this, view));
        // The cancel button calls only dismiss and leaves all stored data in place.
        view.findViewById(R.id.dialog_delete_all_negative_button)
                .setOnClickListener(new DeleteAllCancelListener(this));

        // Inflate and set the layout for the dialog, pass null as the parent view because it's going in the dialog layout
        return new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog)
                .setView(view)
                .create();
    }
}

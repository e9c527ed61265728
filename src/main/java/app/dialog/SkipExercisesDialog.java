/*
 * Builds a custom-layout alert dialog that asks whether to skip exercises. Its two buttons go to
 * separate listener classes, which share this fragment, the activity-scoped view models and the
 * preferences helper. The fragment keeps no state of its own, and each button listener dismisses
 * it after acting.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import abexercises.absworkout.sixpack.abs.R;
import app.billing.AppPreferences;
import app.viewmodel.TabLayoutViewModel;
import app.viewmodel.WorkoutViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatDialogFragment;

public class SkipExercisesDialog extends AppCompatDialogFragment{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_skipping_exercises, null);

        // Both view models come from the activity's provider, so the listeners change the same
        // instances that other fragments of this activity observe.
        final WorkoutViewModel workoutViewModel = new ViewModelProvider(requireActivity()).get(WorkoutViewModel.class);
        final TabLayoutViewModel tabLayoutViewModel = new ViewModelProvider(requireActivity()).get(TabLayoutViewModel.class);

        //noinspection ConstantConditions
        final AppPreferences preferencesHelper = AppPreferences.getInstance(requireContext());
        // The shown flag is written while the dialog is built, before any button is tapped.
        // Closing it with back or an outside tap therefore still counts as shown.
        preferencesHelper.defaultPrefs.edit().putBoolean("isSkipDialogShown", true).apply();

        dialogView.findViewById(R.id.dialog_skipping_exercises_positive).setOnClickListener(
            new SkipExercisesPositiveListener(this, preferencesHelper, tabLayoutViewModel)
        );

        dialogView.findViewById(R.id.dialog_skipping_exercises_negative).setOnClickListener(
            new SkipExercisesNegativeListener(this, workoutViewModel, preferencesHelper)
        );

        return new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog)
                .setView(dialogView)
                .create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}

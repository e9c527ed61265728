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

public class SkipExercisesDialog extends h.b.c.r{
    @Override
    public Dialog j0(Bundle savedInstanceState) {
        LayoutInflater inflater = W().getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_skipping_exercises, null);

        final WorkoutViewModel skipExercisesViewModel = new h.p.a0(W()).a(WorkoutViewModel.class);
        final TabLayoutViewModel overviewViewModel = new h.p.a0(W()).a(TabLayoutViewModel.class);

        //noinspection ConstantConditions
        final AppPreferences preferencesHelper = AppPreferences.getInstance(Y());
        // The shown flag is saved as soon as the dialog is built. It counts as shown even if the
        // user leaves without pressing either button.
        preferencesHelper.defaultPrefs.edit().putBoolean("isSkipDialogShown", true).apply();

        // Both buttons belong to the inflated layout, so their listeners are attached here rather
        // than through the AlertDialog builder.
        dialogView.findViewById(R.id.dialog_skipping_exercises_positive).setOnClickListener(
            new SkipExercisesPositiveListener(this, preferencesHelper, overviewViewModel)
        );

        dialogView.findViewById(R.id.dialog_skipping_exercises_negative).setOnClickListener(
            new SkipExercisesNegativeListener(this, skipExercisesViewModel, preferencesHelper)
        );

        return new AlertDialog.Builder(W(), R.style.CustomAlertDialog)
                .setView(dialogView)
                .create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}

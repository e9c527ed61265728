package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.viewmodel.WorkoutViewModel;

public class GoogleRateDialog extends h.b.c.r {
    public WorkoutViewModel viewModel;

    @Override
    public Dialog j0(Bundle bundle) {
        View inflate = W().getLayoutInflater().inflate(R.layout.dialog_google_rate, null);
        // This is kept in a field because GoogleRateClick reads viewModel, so it must be set
        // before any listener can fire.
        viewModel = new h.p.a0(W()).a(WorkoutViewModel.class);
        // Each listener holds this dialog rather than a copy of its state.
        inflate.findViewById(R.id.google_dialog_button_rate).setOnClickListener(new GoogleRateClick(this));
        inflate.findViewById(R.id.google_dialog_buttom_never).setOnClickListener(new GoogleRateNeverClick(this));
        inflate.findViewById(R.id.google_dialog_button_later).setOnClickListener(new GoogleRateLaterClick(this));
        return new AlertDialog.Builder(W(), R.style.CustomAlertDialog).setView(inflate).create();
    }
}

/*
 * Handles the confirm button of the delete-all dialog. It dismisses the dialog, wipes the default
 * preferences while carrying over the "abw.all" purchase flag, and marks the user as new in
 * MainActivity. It then shows a long snackbar on the activity's content view and starts
 * IntroActivity. The flag is read before clear() and written back after it, so that order matters.
 */
package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.billing.AppPreferences;

import com.lannero.workout.activity.IntroActivity;
import com.lannero.workout.activity.MainActivity;
import com.google.android.material.snackbar.Snackbar;

/**
 * Listener for the positive button pressed on an Alert Dialog.
 */
public final class DeleteAllConfirmListener implements View.OnClickListener {
    public final DeleteAllDialogFragment dialog;
    public final View view;

    public DeleteAllConfirmListener(final DeleteAllDialogFragment dialog, final View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        // clear all preferences but keep the "abw.all" flag
        final AppPreferences appPreferences = AppPreferences.getInstance(view.getContext());
        // Captured before the clear below so the same value can be written back afterwards.
        final boolean purchaseHistory = appPreferences.isItemPurchased("abw.all");
        appPreferences.defaultPrefs.edit().clear().apply();
        appPreferences.setItemPurchased("abw.all", purchaseHistory);
        ((MainActivity) dialog.requireActivity()).markAsNewUser();

        final String message = dialog.requireContext().getResources().getString(R.string.dialog_delete_all_snackbar_msg);

        // The context is cast to MainActivity, so this listener only works when the dialog is
        // hosted by that activity.
        final Context context = ((dialog.requireContext()));
        final Snackbar snackbar = Snackbar.make(
                ((MainActivity) context).findViewById(android.R.id.content),
               message,
                Snackbar.LENGTH_LONG
        );
        snackbar.getView()
                .setBackgroundColor(context.getResources().getColor(R.color.black));
        snackbar.show();
        dialog.startActivity(new Intent(dialog.getActivity(), IntroActivity.class));
    }
}

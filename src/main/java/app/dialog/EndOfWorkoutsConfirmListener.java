package app.dialog;

import android.view.View;

/**
 * Listener for the positive button pressed on an Alert Dialog.
 */
public final class EndOfWorkoutsConfirmListener implements View.OnClickListener {
    public final EndOfWorkoutsDialogFragment dialog;

    public EndOfWorkoutsConfirmListener(final EndOfWorkoutsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Restarts the plan: forgets the last shown fragment, marks the recommended plan not
        // started and selects tab 0.
        dialog.preferences.setLastDisplayedFragment("");
        dialog.workoutPlanViewModel.setRecommendedStarted(false);
        dialog.bottomNavigationViewModel.selectedTab.setValue(0);
        dialog.dismiss();
    }
}

package app.dialog;

import android.view.View;

import app.viewmodel.WorkoutViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Listener for the never button of the rating dialog. Resets the rating flag in the dialog's view
 * model and in the workout view model, then closes the dialog.
 */
public final class GoogleRateNeverClick implements View.OnClickListener {
    public final GoogleRateDialog fragment;

    public GoogleRateNeverClick(final GoogleRateDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Both rating flags are reset: the one in the dialog's view model and the one in
        // WorkoutViewModel.
        fragment.viewModel.setRatingDisabled(false);
        new ViewModelProvider(fragment.requireActivity()).get(WorkoutViewModel.class).setRatingDisabled(false);
        fragment.dismiss();
    }
}

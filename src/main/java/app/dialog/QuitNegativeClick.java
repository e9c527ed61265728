/*
 * Handles leaving a workout from the quit dialog: it closes the dialog, resets the remaining time,
 * sets VoiceViewModel's initialized flag, shows the tab layout again and replaces the current
 * screen with OverviewFragment.
 */
package app.dialog;

import android.view.View;

import app.billing.FragmentNavigator;
import app.alvitia.OverviewFragment;
import app.viewmodel.TabLayoutViewModel;
import app.viewmodel.VoiceViewModel;
import app.viewmodel.WorkoutViewModel;

public final class QuitNegativeClick implements View.OnClickListener {
    public final QuitWorkoutDialog dialog;
    public final WorkoutViewModel viewModel;
    public final VoiceViewModel voiceViewModel;
    public final TabLayoutViewModel tabLayoutViewModel;

    public QuitNegativeClick(QuitWorkoutDialog quitWorkoutDialog, WorkoutViewModel workoutViewModel, VoiceViewModel voiceViewModel, TabLayoutViewModel tabLayoutViewModel) {
        this.dialog = quitWorkoutDialog;
        this.viewModel = workoutViewModel;
        this.voiceViewModel = voiceViewModel;
        this.tabLayoutViewModel = tabLayoutViewModel;
    }

    @Override
    public final void onClick(View view) {
        int remainingSeconds = 0;
        dialog.dismiss();
        // Remaining time becomes 0 in the EXERCISE phase and 5 in any other phase, including a
        // null phase value.
        if (viewModel.phase.getValue() != WorkoutViewModel.WorkoutPhase.EXERCISE) {
            remainingSeconds = 5;
        }
        viewModel.setRemainingSeconds(remainingSeconds);
        voiceViewModel.initialized = true;
        tabLayoutViewModel.setTabLayoutShown(true);
        new FragmentNavigator(dialog.getActivity()).replaceFragment(OverviewFragment.class);
    }
}

/*
 * Shows a non-cancelable quit confirmation with a motivational message, and wires its two buttons
 * to QuitPositiveClick and QuitNegativeClick with the activity-scoped view models they act on. A
 * fresh dialog picks its message by cycling through seven strings with WorkoutViewModel.counter. A
 * recreated dialog takes the message from the saved-state bundle instead. The static isShowing
 * flag is true from onCreateDialog until onDismiss.
 */
package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.viewmodel.TabLayoutViewModel;
import app.viewmodel.VoiceViewModel;
import app.viewmodel.WorkoutViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatDialogFragment;

public class QuitWorkoutDialog extends AppCompatDialogFragment {
    /**
     * Static, so all instances share it and it can be read without a fragment reference.
     */
    public static boolean isShowing = false;
    public TextView motivationText;

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the shown text so that onCreateDialog shows the same message after recreation
        // instead of drawing the next one; onCreateDialog must already have set motivationText.
        bundle.putCharSequence("quitDialogMessage", this.motivationText.getText().toString().trim());
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View inflate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_quit_workout, null);
        WorkoutViewModel viewModel = new ViewModelProvider(requireActivity()).get(WorkoutViewModel.class);
        VoiceViewModel voiceViewModel = new ViewModelProvider(requireActivity()).get(VoiceViewModel.class);
        TabLayoutViewModel tablayoutViewModel = new ViewModelProvider(requireActivity()).get(TabLayoutViewModel.class);
        isShowing = true;
        this.motivationText = inflate.findViewById(R.id.quit_dialog_motivation_text);
        // If a restored bundle lacks the key, the text stays as the layout defines it.
        if (bundle != null) {
            if (bundle.getCharSequence("quitDialogMessage") != null) {
                this.motivationText.setText(bundle.getCharSequence("quitDialogMessage").toString());
            }
        } else {
            Objects.requireNonNull(viewModel.planner);
            List<Integer> motivationTexts = new ArrayList<>();
            motivationTexts.add(R.string.dialog_quit_workout_motivation_text_1);
            motivationTexts.add(R.string.dialog_quit_workout_motivation_text_2);
            motivationTexts.add(R.string.dialog_quit_workout_motivation_text_3);
            motivationTexts.add(R.string.dialog_quit_workout_motivation_text_4);
            motivationTexts.add(R.string.dialog_quit_workout_motivation_text_5);
            motivationTexts.add(R.string.dialog_quit_workout_motivation_text_6);
            motivationTexts.add(R.string.dialog_quit_workout_motivation_text_7);
            // Post-increment: the current counter picks this text and the stored counter moves on,
            // so the next fresh dialog shows the following message.
            int index = viewModel.counter++;
            // For example, counter 9 gives index 2, which is text_3.
            this.motivationText.setText(motivationTexts.get(index % motivationTexts.size()));
        }
        inflate.findViewById(R.id.dialog_workout_quit_positive).setOnClickListener(new QuitPositiveClick(this, viewModel));
        inflate.findViewById(R.id.dialog_workout_quit_negative).setOnClickListener(new QuitNegativeClick(this, viewModel, voiceViewModel, tablayoutViewModel));
        // Without cancel, the back button does not close the dialog, so only the two buttons end
        // it.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity(), R.style.Theme_Dialog).setView(inflate).create();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        isShowing = false;
        super.onDismiss(dialogInterface);
    }
}

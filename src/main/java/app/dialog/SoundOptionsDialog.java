/*
 * Shows voice-guide and clock-sound switches set from VoiceViewModel's current values. It hands
 * this fragment to one listener per switch and to a confirm listener that also receives the
 * VoiceViewModel. The static isSoundDialogShown flag is set while the dialog is built and cleared
 * on dismiss. Other code can therefore check it without holding the fragment.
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
import app.viewmodel.VoiceViewModel;
import app.viewmodel.WorkoutViewModel;
import com.google.android.material.switchmaterial.SwitchMaterial;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatDialogFragment;

public class SoundOptionsDialog extends AppCompatDialogFragment {

    /**
     * Because the field is static, every instance shares one value, and it reflects only the most
     * recent create or dismiss.
     */
    public static boolean isSoundDialogShown = false;
    public WorkoutViewModel workoutViewModel;
    /**
     * Starts from the view model's value and is public so the listeners given this fragment can
     * read or change it.
     */
    public boolean voiceGuideEnabled;
    public boolean clockSoundsEnabled;

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_sound_options, null);
        VoiceViewModel voiceViewModel = new ViewModelProvider(getActivity()).get(VoiceViewModel.class);
        workoutViewModel = new ViewModelProvider(getActivity()).get(WorkoutViewModel.class);

        isSoundDialogShown = true;
        // getValue() returns a Boolean, and unboxing it throws NullPointerException if the
        // LiveData has not been given a value yet.
        voiceGuideEnabled = voiceViewModel.voiceGuideOn.getValue();
        clockSoundsEnabled = voiceViewModel.clockSoundOn.getValue();

        final SwitchMaterial voiceGuideSwitch = dialogView.findViewById(R.id.dialog_sound_options_voice_guide_switch_button);
        voiceGuideSwitch.setChecked(voiceGuideEnabled);
        voiceGuideSwitch.setOnCheckedChangeListener(new VoiceGuideSwitchListener(this));

        final SwitchMaterial clockSoundSwitch = dialogView.findViewById(R.id.dialog_sound_options_clock_sounds_switch_button);
        clockSoundSwitch.setChecked(clockSoundsEnabled);
        clockSoundSwitch.setOnCheckedChangeListener(new ClockSoundSwitchListener(this));

        final View dialogBtnPositive = dialogView.findViewById(R.id.dialog_sound_options_positive_button);
        dialogBtnPositive.setOnClickListener(new ConfirmClickListener(this, voiceViewModel));

        return new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog)
                .setView(dialogView)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A timer that was running before the dialog opened restarts on every dismiss, whether or
        // not the confirm button was pressed. workoutViewModel is assigned only in
        // onCreateDialog, so this relies on onCreateDialog having run first.
        isSoundDialogShown = false;
        if (workoutViewModel.wasTimerOn()) {
            workoutViewModel.startTimer();
        }
        super.onDismiss(dialog);
    }
}

/*
 * Confirms the voice dialog by storing the checked radio button's id as the voice id, then
 * dismisses it.
 */
package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Listener for the positive button pressed on an Alert Dialog.
 */
public final class TtsPositiveClickListener implements View.OnClickListener {
    public final VoiceChooserDialogFragment dialog;
    public final View view;

    public TtsPositiveClickListener(final VoiceChooserDialogFragment dialog, final View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        // Button ids are the voices' list indexes, so this selects that voice; with nothing
        // checked the id is -1.
        dialog.ttsViewModel.setVoiceId(
                ((RadioGroup) view.findViewById(R.id.dialog_choose_tts_radio_group))
                        .getCheckedRadioButtonId()
        );
        dialog.dismiss();
    }
}

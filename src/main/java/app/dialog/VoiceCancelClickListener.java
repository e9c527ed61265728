package app.dialog;

import android.speech.tts.Voice;
import android.view.View;

/**
 * Listener for the negative button of the voice dialog. Restores the voice that was selected when
 * the dialog was opened and closes the dialog.
 */
public final class VoiceCancelClickListener implements View.OnClickListener {
    public final VoiceChooserDialogFragment dialog;
    public final Voice voice;

    public VoiceCancelClickListener(final VoiceChooserDialogFragment dialog, final Voice voice) {
        this.dialog = dialog;
        this.voice = voice;
    }

    @Override
    public void onClick(final View v) {
        // This voice was captured when the dialog was built, so previews made by tapping radio
        // buttons are undone.
        dialog.ttsViewModel.setVoice(voice);
        dialog.dismiss();
    }
}

package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.speech.tts.Voice;
import android.view.View;

/**
 * Listener for radio buttons inside the dialog that appears where the TTS voice can be chosen.
 * Sets the voice and speaks a text sample.
 */
public final class VoiceRadioClickListener implements View.OnClickListener {
    public final VoiceChooserDialogFragment dialog;
    public final Voice voice;

    public VoiceRadioClickListener(final VoiceChooserDialogFragment dialog, final Voice voice) {
        this.dialog = dialog;
        this.voice = voice;
    }

    @Override
    public void onClick(final View v) {
        // The voice is switched before speaking so the sample uses it. The negative button
        // restores the voice that was active when the dialog opened.
        dialog.ttsViewModel.setVoice(voice);
        dialog.ttsViewModel.speak(dialog.getResources().getString(R.string.fragment_sound_options_tts_sample_text));
    }
}

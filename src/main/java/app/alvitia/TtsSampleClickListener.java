/*
 * Speaks a fixed sample sentence on a tap. When the Google TTS engine is installed and the view
 * model holds at least one voice, the stored selected voice is applied first so the sample uses
 * it. Otherwise the voice already set is used.
 */
package app.alvitia;

import abexercises.absworkout.sixpack.abs.R;

import android.view.View;

/**
 * Speaks a sample text with the selected voice when a click occurs
 */
public final class TtsSampleClickListener implements View.OnClickListener {

    public final SoundOptionsFragment fragment;

    public TtsSampleClickListener(final SoundOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Both checks must pass. An empty voice list skips setVoice, but the sample is still
        // spoken.
        if (fragment.soundViewModel.tts.isGoogleTtsInstalled(fragment.getContext())
                && !fragment.soundViewModel.voices.isEmpty()) {
            fragment.soundViewModel.setVoice(fragment.soundViewModel.getSelectedVoice());
        }
        fragment.soundViewModel.speak(fragment.getResources().getString(R.string.fragment_sound_options_tts_sample_text));
    }
}

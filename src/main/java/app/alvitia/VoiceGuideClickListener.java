/*
 * Flips the voice guide setting when its row is tapped. The switch follows through its observer on
 * voiceGuideOn.
 */
package app.alvitia;

import android.view.View;

/**
 * Toggles the voice guide
 */
public final class VoiceGuideClickListener implements View.OnClickListener {

    public final SoundOptionsFragment fragment;

    public VoiceGuideClickListener(final SoundOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reads the current value and stores its negation through the view model setter.
        fragment.soundViewModel.setVoiceGuideOn(!fragment.soundViewModel.voiceGuideOn.getValue());
    }
}

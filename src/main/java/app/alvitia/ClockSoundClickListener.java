/*
 * Flips the clock sound setting when its row is tapped. The switch on the same screen follows
 * because it observes clockSoundOn.
 */
package app.alvitia;

import android.view.View;

/**
 * Toggles the clock sound accompanying the exercises
 */
public final class ClockSoundClickListener implements View.OnClickListener {

    public final SoundOptionsFragment fragment;

    public ClockSoundClickListener(final SoundOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reads the current LiveData value and stores its negation through the view model setter.
        fragment.soundViewModel.setClockSoundOn(!fragment.soundViewModel.clockSoundOn.getValue());
    }
}

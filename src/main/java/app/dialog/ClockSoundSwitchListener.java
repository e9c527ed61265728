/*
 * Copies the clock-sound switch state into the owning dialog's clockSoundsEnabled field. Nothing
 * is applied until ConfirmClickListener reads that field.
 */
package app.dialog;

import android.widget.CompoundButton;

public final class ClockSoundSwitchListener implements CompoundButton.OnCheckedChangeListener {

  public final SoundOptionsDialog owner;

  public ClockSoundSwitchListener(final SoundOptionsDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onCheckedChanged(final CompoundButton it, final boolean checked) {
    owner.clockSoundsEnabled = checked;
  }
}

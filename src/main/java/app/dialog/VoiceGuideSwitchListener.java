/*
 * Copies the voice-guide switch state into the owning dialog's voiceGuideEnabled field. Nothing is
 * applied until ConfirmClickListener reads that field.
 */
package app.dialog;

import android.widget.CompoundButton;

public final class VoiceGuideSwitchListener implements CompoundButton.OnCheckedChangeListener {

  public final SoundOptionsDialog owner;

  public VoiceGuideSwitchListener(final SoundOptionsDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onCheckedChanged(final CompoundButton it, final boolean checked) {
    owner.voiceGuideEnabled = checked;
  }
}

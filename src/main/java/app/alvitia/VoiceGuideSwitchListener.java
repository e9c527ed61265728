/*
 * Passes every checked change of the switch straight to the fragment's soundViewModel as the voice
 * guide setting, with no other state or checks.
 */
package app.alvitia;

import android.widget.CompoundButton;

public final class VoiceGuideSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public final SoundOptionsFragment fragment;

   public VoiceGuideSwitchListener(SoundOptionsFragment soundOptionsFragment) {
      this.fragment = soundOptionsFragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      this.fragment.soundViewModel.setVoiceGuideOn(isChecked);
   }
}

package app.alvitia;

import android.widget.CompoundButton;

public final class ClockSoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public final SoundOptionsFragment fragment;

   public ClockSoundSwitchListener(SoundOptionsFragment soundOptionsFragment) {
      this.fragment = soundOptionsFragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Forwards the switch state straight to soundViewModel as the clock sound setting.
      this.fragment.soundViewModel.setClockSoundOn(isChecked);
   }
}

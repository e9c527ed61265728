package app.alvitia;

import android.widget.CompoundButton;

public final class SecondToggleListener implements CompoundButton.OnCheckedChangeListener {
   public final SoundOptionsFragment fragment;

   public SecondToggleListener(SoundOptionsFragment soundOptionsFragment) {
      this.fragment = soundOptionsFragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Forwards the switch state straight to soundViewModel as the vibration setting.
      this.fragment.soundViewModel.setClockSoundOn(isChecked);
   }
}

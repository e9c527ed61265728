/*
 * On confirm, applies the dialog's pending voice-guide and clock-sound choices to VoiceViewModel,
 * then dismisses the dialog. The switch listeners only change dialog fields, so nothing is applied
 * without this click.
 */
package app.dialog;

import android.view.View;

import app.viewmodel.VoiceViewModel;

public final class ConfirmClickListener implements View.OnClickListener {

  public final SoundOptionsDialog fragment;
  public final VoiceViewModel viewModel;

  public ConfirmClickListener(final SoundOptionsDialog fragment, final VoiceViewModel viewModel) {
    this.fragment = fragment;
    this.viewModel = viewModel;
  }

  @Override
  public final void onClick(final View it) {
    viewModel.setVoiceGuideOn(fragment.voiceGuideEnabled);
    viewModel.setClockSoundOn(fragment.clockSoundsEnabled);
    fragment.dismiss();
  }
}

/*
 * Runs when the text-to-speech engine finishes starting. It fills the view model's voice list
 * once, choosing voices by the default locale's country, then applies the saved voice and speaks a
 * blank.
 */
package app.viewmodel;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import app.billing.SpeechHelper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;

public final class VoiceInitListener implements TextToSpeech.OnInitListener {

  public final VoiceViewModel viewModel;

  public VoiceInitListener(final VoiceViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void onInit(final int status) {
    // Fills only while empty, so a repeated init adds no duplicates; the status argument is not
    // checked.
    if (viewModel.voices.isEmpty()) {
      SpeechHelper speechHelper = viewModel.tts;
      ArrayList<Voice> suitableVoices;
      try {
        String iso3Country = Locale.getDefault().getISO3Country();
        if (iso3Country.equals("FRA")) {
          suitableVoices = speechHelper.getFrenchVoices();
        } else if (iso3Country.equals("ESP")) {
          suitableVoices = speechHelper.getSpanishVoices();
        } else {
          suitableVoices = speechHelper.getEnglishVoices();
        }
      } catch (MissingResourceException e) {
        // getISO3Country throws when the locale has no three-letter country code; English voices
        // are used then.
        suitableVoices = speechHelper.getEnglishVoices();
      }
      viewModel.voices.addAll(suitableVoices);
    }
    if (!viewModel.voices.isEmpty()) {
      // The saved id is used only within 0..size-1; e.g. id 3 with two voices takes the else
      // branch.
      if (viewModel.voices.size() > viewModel.preferences.getVoiceId() && viewModel.preferences.getVoiceId() >= 0) {
        viewModel.tts.tts.setVoice(viewModel.voices.get(viewModel.preferences.getVoiceId()));
      } else {
        viewModel.tts.tts.setVoice(viewModel.voices.get(0));
        // Resets the stored id so later inits pick the first voice directly.
        viewModel.preferences.defaultPrefs.edit().putInt("VoiceId", 0).apply();
        viewModel.voiceId.setValue(viewModel.preferences.getVoiceId()); // Keeps them being the same
      }
      // QUEUE_FLUSH: this single space replaces anything pending.
      viewModel.tts.tts.speak(" ", TextToSpeech.QUEUE_FLUSH, null, "utteranceId");
    }
  }
}

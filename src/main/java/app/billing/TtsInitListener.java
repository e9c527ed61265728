/*
 * Handles TextToSpeech initialization for SpeechHelper. On any status other than ERROR, it sets
 * the engine to UK English and then forwards the status to the wrapped listener, if one is set.
 */
package app.billing;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final SpeechHelper speech;

    public final TextToSpeech.OnInitListener listener;

    public TtsInitListener(SpeechHelper speech, TextToSpeech.OnInitListener listener) {
        this.speech = speech;
        this.listener = listener;
    }

    public final void onInit(int status) {
        // On ERROR, neither the language is set nor the wrapped listener called.
        if (status != TextToSpeech.ERROR) {
            this.speech.tts.setLanguage(Locale.UK);
            if (this.listener != null) {
                this.listener.onInit(status);
            }
        }
    }
}

/*
 * Holds voice-guide settings (guide, clock sound, coach tips and chosen voice index) as LiveData
 * read from default preferences, and owns a SpeechHelper whose text-to-speech engine reports
 * readiness through a listener. On init, VoiceInitListener handles the status, an empty utterance
 * is spoken, and if any voices are listed a stored pending request turns the guide on and is
 * cleared. Each setter saves to preferences, then publishes the value.
 */
package app.viewmodel;

import android.app.Application;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import app.billing.AppPreferences;
import app.billing.SpeechHelper;

import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class VoiceViewModel extends AndroidViewModel {
    /**
     * Runs after super(application), so getApplication() is already set.
     */
    public AppPreferences preferences = new AppPreferences(getApplication());
    public MutableLiveData<Boolean> voiceGuideOn = new MutableLiveData<>();
    public MutableLiveData<Boolean> clockSoundOn = new MutableLiveData<>();
    public MutableLiveData<Boolean> coachTipsOn = new MutableLiveData<>();
    public MutableLiveData<Integer> voiceId = new MutableLiveData<>();
    /**
     * getSelectedVoice indexes this with voiceId, so the stored id must fall inside it.
     */
    public ArrayList<Voice> voices = new ArrayList<>();
    public SpeechHelper tts;
    public boolean pendingState;
    public boolean initialized;
    // Whether the next prep phase speaks "get ready" and the next rest speaks the exercise name;
    // the workout screen clears each after speaking and sets it again for the next phase.
    public boolean announceReady = true;
    public boolean announceRest = true;

    public VoiceViewModel(@NonNull Application application) {
        super(application);
        tts = new SpeechHelper(application.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                new VoiceInitListener(VoiceViewModel.this).onInit(status);
                speak("");
                // With no voices, the pending request stays stored for a later init.
                if (voices.isEmpty()) {
                    return;
                }
                if (pendingState) {
                    setVoiceGuideOn(true);
                    pendingState = false;
                    // Cleared in memory and in preferences, so the guide is switched on only once.
                    preferences.defaultPrefs.edit().putBoolean("pendingStateForVoice", false).apply();
                }
            }
        });

        initialized = true;
        pendingState = preferences.defaultPrefs.getBoolean("pendingStateForVoice", false);

        voiceId.setValue(preferences.getVoiceId());
        voiceGuideOn.setValue(preferences.defaultPrefs.getBoolean("VoiceGuideOn", true));
        clockSoundOn.setValue(preferences.defaultPrefs.getBoolean("ClockSoundOn", true));
        coachTipsOn.setValue(preferences.defaultPrefs.getBoolean("CoachTips", true));
    }

    public Voice getSelectedVoice() {
        // Throws when voiceId is null or out of range.
        return voices.get(voiceId.getValue());
    }

    public void setClockSoundOn(boolean on) {
        preferences.defaultPrefs.edit().putBoolean("ClockSoundOn", on).apply();
        clockSoundOn.setValue(on);
    }

    public void setVoice(Voice voice){
        // indexOf gives -1 for a voice not in the list, and that -1 is stored as the id.
        int index = voices.indexOf(voice);
        setVoiceId(index);
        tts.tts.setVoice(voice);
    }

    public void setVoiceGuideOn(boolean on) {
        preferences.defaultPrefs.edit().putBoolean("VoiceGuideOn", on).apply();
        voiceGuideOn.setValue(on);
    }

    public void setVoiceId(int id) {
        preferences.defaultPrefs.edit().putInt("VoiceId", id).apply();
        voiceId.setValue(id);
    }

    public void speak(String text){
        // QUEUE_FLUSH drops whatever is speaking or queued, so the newest text always wins.
        tts.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "utteranceId");
    }

}

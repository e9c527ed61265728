/*
 * Robolectric tests of the sound options screen, reached from the drawer through Settings, and of
 * the text-to-speech setup in MainActivity's voiceViewModel. The first test toggles the
 * voice-guide and clock switches, checks the stored flags and the spoken sample, then goes back to
 * Settings. The second installs voices through AppRun.installTts, calls the engine's init listener
 * by hand, first with ERROR and then with SUCCESS, and checks the voice list, the engine's
 * language and voice, and the rewritten preferences.
 */
package app.alvitia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abexercises.absworkout.sixpack.abs.R;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundOptionsFragmentTest {
    /**
     * Builds a voice with normal quality and latency, no network requirement and no features.
     */
    static Voice voice(String name, Locale locale) {
        return new Voice(name, locale, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, Collections.emptySet());
    }

    static void openSoundOptions(MainActivity activity) {
        activity.findViewById(R.id.drawer_settings).performClick();
        AppRun.idle();
        activity.findViewById(R.id.fragment_settings_sound_options_layout).performClick();
        AppRun.idle();
    }

    @Test
    public void switchesAreStoredAndTheTestVoiceSpeaks() {
        AppRun.introDone().apply();
        MainActivity activity = AppRun.launch().get();
        openSoundOptions(activity);
        assertTrue(AppRun.shown(activity) instanceof SoundOptionsFragment);
        // With the test engine's default setup the choose-voice row stays hidden; the second test
        // shows it once voices are listed.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_sound_options_choose_voice).getVisibility());
        SwitchMaterial voiceGuide = activity.findViewById(R.id.fragment_sound_options_voice_guide_switch);
        SwitchMaterial clockSound = activity.findViewById(R.id.fragment_sound_options_clock_sound_switch);
        assertTrue(voiceGuide.isChecked() && clockSound.isChecked());

        // Voice guide is toggled by tapping its whole row, clock sound by its switch.
        activity.findViewById(R.id.fragment_sound_options_voice_guide_linear_layout).performClick();
        clockSound.performClick();
        activity.findViewById(R.id.fragment_sound_options_test_voice).performClick();
        AppRun.idle();
        assertFalse(voiceGuide.isChecked());
        // Both reads default to true, so a missing key would fail the assertion just as a stored
        // true would.
        assertFalse(AppRun.prefs().getBoolean("VoiceGuideOn", true));
        assertFalse(AppRun.prefs().getBoolean("ClockSoundOn", true));
        assertEquals(activity.getString(R.string.fragment_sound_options_tts_sample_text),
                shadowOf(activity.voiceViewModel.tts.tts).getLastSpokenText());

        activity.getOnBackPressedDispatcher().onBackPressed();
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof SettingsFragment);
    }

    @Test
    public void engineInitListsTheLocaleVoicesAndAppliesTheStoredChoices() {
        Voice gb = voice("en-gb-x-a", Locale.UK);
        Voice us = voice("en-us-x-b", Locale.US);
        // Of the four voices, only the UK voice and the "en-us-x-b" US voice are expected in the
        // list, US first; the French voice and "us-x-d" are left out.
        AppRun.installTts(gb, us, voice("fr-fr-x-c", Locale.FRANCE), voice("us-x-d", Locale.US));
        // Stored VoiceId 5 is past the end of the two-voice list, with a pending voice state and
        // voice guide off.
        AppRun.introDone().putInt("VoiceId", 5).putBoolean("pendingStateForVoice", true)
                .putBoolean("VoiceGuideOn", false).apply();
        MainActivity activity = AppRun.launch().get();
        TextToSpeech tts = activity.voiceViewModel.tts.tts;
        // An ERROR init leaves the voice list empty; the listener is called directly because the
        // shadow engine does not call it by itself.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertTrue(activity.voiceViewModel.voices.isEmpty());

        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // After SUCCESS the engine language is UK, the voice is the list's first entry, VoiceId is
        // reset to 0, voice guide is turned on and the pending flag is cleared.
        assertEquals(Arrays.asList(us, gb), activity.voiceViewModel.voices);
        assertEquals(Locale.UK, shadowOf(tts).getCurrentLanguage());
        assertEquals(us, shadowOf(tts).getCurrentVoice());
        assertEquals(0, AppRun.prefs().getInt("VoiceId", -1));
        assertTrue(AppRun.prefs().getBoolean("VoiceGuideOn", false));
        assertFalse(AppRun.prefs().getBoolean("pendingStateForVoice", true));

        openSoundOptions(activity);
        // Once voices are listed, the choose-voice row is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_sound_options_choose_voice).getVisibility());
    }
}

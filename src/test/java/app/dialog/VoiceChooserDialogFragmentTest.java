/*
 * Robolectric tests for the text-to-speech voice chooser. AppRun.installTts registers a US and a
 * GB English voice, and each test fires the engine's init callback by hand with SUCCESS. Tapping a
 * voice in the radio group switches the engine to it and speaks a sample. OK stores the voice's
 * list index under "VoiceId", while Cancel restores the voice that was set before. A stored index
 * that matches no voice falls back to the first voice, and that index is written back.
 */
package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abexercises.absworkout.sixpack.abs.R;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class VoiceChooserDialogFragmentTest {
    private final Voice us = new Voice("en-us-x-a", Locale.US, 300, 300, false, Collections.emptySet());
    private final Voice gb = new Voice("en-gb-x-b", Locale.UK, 300, 300, false, Collections.emptySet());

    /** Opens the chooser from sound options and taps the second (GB) voice, which is previewed. */
    private Dialog previewSecondVoice(MainActivity activity, ShadowTextToSpeech tts) {
        activity.findViewById(R.id.fragment_sound_options_choose_voice).performClick();
        AppRun.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.dialog_choose_tts_radio_group);
        assertEquals("English 1 (US)", ((RadioButton) group.getChildAt(0)).getText().toString());
        assertEquals("English 1 (GB)", ((RadioButton) group.getChildAt(1)).getText().toString());
        group.getChildAt(1).performClick();
        AppRun.idle();
        assertEquals(gb, tts.getCurrentVoice());
        assertEquals(activity.getString(R.string.fragment_sound_options_tts_sample_text), tts.getLastSpokenText());
        return dialog;
    }

    @Test
    public void previewedVoiceIsSavedWithOkAndUndoneWithCancel() {
        AppRun.installTts(us, gb);
        AppRun.introDone().apply();
        MainActivity activity = AppRun.launch().get();
        ShadowTextToSpeech tts = shadowOf(activity.voiceViewModel.tts.tts);
        // After init the first voice is in use and index 0 is stored, as the Cancel checks below
        // rely on.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        activity.findViewById(R.id.drawer_settings).performClick();
        AppRun.idle();
        activity.findViewById(R.id.fragment_settings_sound_options_layout).performClick();
        AppRun.idle();

        Dialog dialog = previewSecondVoice(activity, tts);
        // Cancel restores the US voice and leaves index 0 stored.
        dialog.findViewById(R.id.dialog_choose_tts_negative_button).performClick();
        AppRun.idle();
        assertFalse(dialog.isShowing());
        assertEquals(us, tts.getCurrentVoice());
        assertEquals(0, AppRun.prefs().getInt("VoiceId", -1));

        // The chooser is opened again from the sound options screen, which is still shown.
        dialog = previewSecondVoice(activity, tts);
        dialog.findViewById(R.id.dialog_choose_tts_positive_button).performClick();
        AppRun.idle();
        assertFalse(dialog.isShowing());
        // OK stores index 1 for the GB voice.
        assertEquals(1, AppRun.prefs().getInt("VoiceId", -1));
    }

    @Test
    public void aStoredVoiceOutsideTheListFallsBackToTheFirst() {
        AppRun.installTts(us, gb);
        // -1 matches no list entry, so init is expected to fall back to index 0 and save it.
        AppRun.introDone().putInt("VoiceId", -1).apply();
        MainActivity activity = AppRun.launch().get();
        ShadowTextToSpeech tts = shadowOf(activity.voiceViewModel.tts.tts);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(us, tts.getCurrentVoice());
        assertEquals(0, AppRun.prefs().getInt("VoiceId", -1));
    }
}

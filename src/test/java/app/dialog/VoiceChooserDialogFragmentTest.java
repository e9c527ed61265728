package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
    private MainActivity activity;
    private ShadowTextToSpeech tts;

    /** Sound options' choose voice row, with the engine up; taps the second (GB) voice. */
    private Dialog chooseSecondVoice() {
        AppRun.installTts(us, gb);
        AppRun.introDone().apply();
        activity = AppRun.launch().get();
        tts = shadowOf(activity.settingsViewModel.tts.tts);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        activity.findViewById(R.id.drawer_settings).performClick();
        AppRun.idle();
        activity.findViewById(R.id.fragment_settings_sound_options_layout).performClick();
        AppRun.idle();
        activity.findViewById(R.id.fragment_sound_options_choose_voice).performClick();
        AppRun.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.dialog_choose_tts_radio_group);
        assertEquals("English 1 (US)", ((RadioButton) group.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
        assertEquals("English 1 (GB)", ((RadioButton) group.getChildAt(1)).getText().toString());
        group.getChildAt(1).performClick();
        AppRun.idle();
        assertEquals(gb, tts.getCurrentVoice());
        assertEquals(activity.getString(R.string.fragment_sound_options_tts_sample_text), tts.getLastSpokenText());
        return dialog;
    }

    @Test
    public void previewedVoiceIsSavedWithOk() {
        Dialog dialog = chooseSecondVoice();
        dialog.findViewById(R.id.dialog_choose_tts_positive_button).performClick();
        AppRun.idle();
        assertEquals(1, AppRun.prefs().getInt("VoiceId", -1));
        assertEquals(gb, tts.getCurrentVoice());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelRestoresTheVoiceOfBefore() {
        Dialog dialog = chooseSecondVoice();
        dialog.findViewById(R.id.dialog_choose_tts_negative_button).performClick();
        AppRun.idle();
        assertEquals(0, AppRun.prefs().getInt("VoiceId", -1));
        assertEquals(us, tts.getCurrentVoice());
        assertFalse(dialog.isShowing());
    }
}

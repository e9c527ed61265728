package app.dialog;

import static org.robolectric.Shadows.shadowOf;

import abexercises.absworkout.sixpack.abs.R;

import android.app.Dialog;
import android.widget.CompoundButton;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SoundOptionsDialogTest {
    @Test
    public void sound() {
        AppRun.introDone().apply();
        MainActivity activity = AppRun.launch().get();
        AppRun.startFirstWorkout(activity);
        AppRun.seconds(1);
        android.view.View item = activity.findViewById(R.id.action_sound_options);
        System.out.println("X item " + item);
        if (item != null) item.performClick(); else shadowOf(activity).clickMenuItem(R.id.action_sound_options);
        AppRun.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CompoundButton voice = dialog.findViewById(R.id.dialog_sound_options_voice_guide_switch_button);
        CompoundButton clock = dialog.findViewById(R.id.dialog_sound_options_clock_sounds_switch_button);
        System.out.println("X open running " + activity.workoutViewModel.isRunning.d() + " voice " + voice.isChecked() + " clock " + clock.isChecked() + " shown " + SoundOptionsDialog.isSoundDialogShown);
        voice.performClick();
        dialog.findViewById(R.id.dialog_sound_options_positive_button).performClick();
        AppRun.idle();
        int said = shadowOf(activity.settingsViewModel.tts.tts).getSpokenTextList().size();
        System.out.println("X ok running " + activity.workoutViewModel.isRunning.d() + " prefs " + AppRun.prefs().getAll() + " said " + said);
        AppRun.seconds(10);
        System.out.println("X said " + shadowOf(activity.settingsViewModel.tts.tts).getSpokenTextList());
    }
}

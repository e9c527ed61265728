/*
 * Robolectric tests for the dialogs around a running workout: the quit prompt on back, the prompt
 * to repeat a finished workout or plan day, and the sound options from the toolbar. start()
 * launches MainActivity past the intro and starts the first workout, and AppRun.seconds advances
 * time. Each dialog pauses the workout while it shows, and closing it resumes only a timer that
 * was running before. Stored progress such as "currentExerciseForWorkout0" decides whether Start
 * resumes the workout or shows the finished prompt.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import abexercises.absworkout.sixpack.abs.R;
import app.alvitia.OverviewFragment;
import app.alvitia.WorkoutFragment;
import app.billing.store.PlayStore;
import app.viewmodel.WorkoutViewModel.WorkoutPhase;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The dialogs of a running workout: quit, repeat a finished one, sound options. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutDialogsTest {
    MainActivity activity;

    @After
    public void free() {
        PlayStore.revokePurchasesForTest();
    }

    /** The first workout (five exercises of 20 s, rests of 15 s) from its overview's Start. */
    void start() {
        AppRun.introDone().apply();
        activity = AppRun.launch().get();
        AppRun.startFirstWorkout(activity);
    }

    /**
     * Clicks a view of the activity, idles and returns the latest dialog, for clicks expected to
     * open one.
     */
    Dialog click(int view) {
        activity.findViewById(view).performClick();
        AppRun.idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Presses back, checks that the workout paused and the quit dialog is up, then presses the
     * given button.
     */
    void back(int button) {
        activity.onBackPressed();
        AppRun.idle();
        assertFalse(activity.workoutViewModel.isRunning.getValue());
        assertTrue(QuitWorkoutDialog.isShowing);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        AppRun.idle();
    }

    @Test
    public void backAsksContinueResumesQuitKeepsProgress() {
        start();
        AppRun.seconds(30); // the first exercise is done
        // The positive button continues, so the running workout resumes.
        back(R.id.dialog_workout_quit_positive);
        assertTrue(activity.workoutViewModel.isRunning.getValue());
        activity.findViewById(R.id.workoutFab).performClick(); // paused before back: stays paused
        // The FAB paused the workout before back, so continuing keeps it paused.
        back(R.id.dialog_workout_quit_positive);
        assertFalse(activity.workoutViewModel.isRunning.getValue());
        // The negative button quits to the overview; one finished exercise is stored, so starting
        // again shows exercise 2.
        back(R.id.dialog_workout_quit_negative);
        assertTrue(AppRun.shown(activity) instanceof OverviewFragment);
        assertEquals(1, AppRun.prefs().getInt("currentExerciseForWorkout0", 0));
        click(R.id.start_workout_button);
        assertEquals("2", ((TextView) activity.findViewById(R.id.current_exe)).getText().toString());
    }

    @Test
    public void repeatRewindsAFinishedWorkoutAndRunsItAgain() {
        start();
        // Four presses of Next reach the fifth and last exercise.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.btn_next).performClick();
        }
        AppRun.seconds(30); // the last exercise runs out: back on the overview
        // Start on a finished workout opens the finished dialog; its positive button rewinds
        // progress to 0, records the repeat and opens the workout screen.
        click(R.id.start_workout_button).findViewById(R.id.dialog_workout_finished_positive).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof WorkoutFragment);
        assertEquals(0, AppRun.prefs().getInt("currentExerciseForWorkout0", -1));
        assertTrue(AppRun.prefs().getBoolean("workoutRepeated", false));
        // Seven seconds later the workout is in the exercise phase at index 0.
        AppRun.seconds(7);
        assertEquals(WorkoutPhase.EXERCISE, activity.workoutViewModel.phase.getValue());
        assertEquals(0, (int) activity.workoutViewModel.currentExercise.getValue());
    }

    @Test
    public void aFinishedPlanDayOffersTheRepeatTooAndCloseKeepsIt() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        // Storing 5 under "1currentExercise0" before launch makes the plan day opened through
        // cardioBurnerCard count as finished, so Start opens the finished prompt.
        AppRun.introDone().putInt("1currentExercise0", 5).apply();
        activity = AppRun.launch().get();
        click(R.id.cardioBurnerCard);
        // The negative button closes without rewinding: the overview stays and the stored 5 is
        // unchanged.
        click(R.id.start_workout_button).findViewById(R.id.dialog_workout_finished_negative).performClick();
        AppRun.idle();
        assertFalse(WorkoutFinishedDialog.isShowing);
        assertTrue(AppRun.shown(activity) instanceof OverviewFragment);
        assertEquals(5, AppRun.prefs().getInt("1currentExercise0", 0));
    }

    @Test
    public void soundSwitchesAreSavedOnOkAndTheTimerGoesOnIfItRan() {
        start();
        AppRun.seconds(1);
        // Opening sound options pauses the timer, which had run for one second.
        Dialog dialog = click(R.id.action_sound_options);
        assertFalse(activity.workoutViewModel.isRunning.getValue());
        CompoundButton voice = dialog.findViewById(R.id.dialog_sound_options_voice_guide_switch_button);
        CompoundButton clock = dialog.findViewById(R.id.dialog_sound_options_clock_sounds_switch_button);
        // Both switches start checked; one click each turns them off before OK saves them.
        assertTrue(voice.isChecked() && clock.isChecked());
        voice.performClick();
        clock.performClick();
        dialog.findViewById(R.id.dialog_sound_options_positive_button).performClick();
        AppRun.idle();
        assertFalse(AppRun.prefs().getBoolean("VoiceGuideOn", true));
        assertFalse(AppRun.prefs().getBoolean("ClockSoundOn", true));
        assertTrue(activity.workoutViewModel.isRunning.getValue());
        // into the exercise without the countdown's words or ticks
        int said = shadowOf(activity.voiceViewModel.tts.tts).getSpokenTextList().size();
        AppRun.seconds(10);
        assertEquals(WorkoutPhase.EXERCISE, activity.workoutViewModel.phase.getValue());
        assertEquals(said, shadowOf(activity.voiceViewModel.tts.tts).getSpokenTextList().size());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(activity.voiceViewModel.tts.tickPlayer).getState());
        // paused before: stays paused after OK
        activity.findViewById(R.id.workoutFab).performClick();
        click(R.id.action_sound_options).findViewById(R.id.dialog_sound_options_positive_button).performClick();
        AppRun.idle();
        assertFalse(activity.workoutViewModel.isRunning.getValue());
    }
}

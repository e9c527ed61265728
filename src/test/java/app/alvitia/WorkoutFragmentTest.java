package app.alvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import abexercises.absworkout.sixpack.abs.R;
import app.billing.store.PlayStore;
import app.viewmodel.WorkoutViewModel;
import app.viewmodel.WorkoutViewModel.WorkoutPhase;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkoutFragmentTest {
    MainActivity activity;
    WorkoutViewModel workout;

    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void free() {
        PlayStore.revokePurchasesForTest();
    }

    void launch() {
        AppRun.introDone().apply();
        activity = AppRun.launch().get();
        workout = activity.workoutViewModel;
    }

    /** Workouts tab, first workout (free; 4 moves and a stretch of 20 s), Start. */
    void startFirstWorkout() {
        launch();
        AppRun.tab(activity, 1);
        ((RecyclerView) activity.findViewById(R.id.workoutsRecycler)).getChildAt(0).performClick();
        AppRun.idle();
        activity.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
    }

    void seconds(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    List<String> spoken() {
        return shadowOf(activity.settingsViewModel.tts.tts).getSpokenTextList();
    }

    @Test
    public void runsAWorkoutThroughItsPhasesToFinished() {
        startFirstWorkout();
        assertTrue(AppRun.shown(activity) instanceof WorkoutFragment);
        assertEquals(WorkoutPhase.EXERCISE_PREP, workout.phase.getValue());
        assertEquals("1", text(R.id.current_exe));
        assertEquals("5", text(R.id.exercisesNum));
        assertEquals(activity.getString(R.string.exercise_crunches), text(R.id.exc_name));
        assertEquals("Get ready", spoken().get(spoken().size() - 1));
        seconds(7);
        assertEquals(WorkoutPhase.EXERCISE, workout.phase.getValue());
        assertEquals("19", text(R.id.progress_text));
        long start = System.nanoTime();
        seconds(20);
        assertEquals(WorkoutPhase.REST, workout.phase.getValue());
        assertEquals("2", text(R.id.current_exe));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rest_card).getVisibility());
        assertTrue(spoken().contains("Rest. Next: " + activity.getString(R.string.exercise_leg_raises)));
        assertTrue(spoken().containsAll(List.of("3", "2", "1", "Go!")));
        seconds(200);
        System.out.println("ms " + (System.nanoTime() - start) / 1000000);
        assertEquals(WorkoutPhase.FINISHED, workout.phase.getValue());
        System.out.println(AppRun.prefs().getAll());
        // each exercise: 20 s, (int) (20 * 0.42) = 8 calories
        assertEquals(5, AppRun.prefs().getInt("totalExercisesDone", 0));
        assertEquals(100, AppRun.prefs().getInt("totalExerciseDoneDuration", 0));
        assertEquals(40, AppRun.prefs().getInt("caloriesBurned", 0));
        assertEquals(40, AppRun.prefs().getInt("caloriesBurnedFromWorkout" + LocalDate.now(), 0));
        assertEquals(5, AppRun.prefs().getInt("currentExerciseForWorkout0", 0));
        assertTrue(shadowOf(activity.dingPlayer).getState() != ShadowMediaPlayer.State.PREPARED);
        assertTrue(shadowOf(activity.settingsViewModel.tts.tickPlayer).getState() != ShadowMediaPlayer.State.PREPARED);
        // finished: back on the overview with the congratulations and the first rating prompt
        assertTrue(AppRun.shown(activity) instanceof OverviewFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.congrats_message).getVisibility());
        assertEquals(1, AppRun.prefs().getInt("numberOfFinishedWorkouts", 0));
        System.out.println(activity.getSupportFragmentManager().getFragments());
    }
    @Test
    public void controls() throws Exception {
        startFirstWorkout();
        View fab = activity.findViewById(R.id.workoutFab);
        View next = activity.findViewById(R.id.btn_next);
        View prev = activity.findViewById(R.id.btn_prev);
        seconds(7);
        fab.performClick();
        AppRun.idle();
        System.out.println("paused running=" + workout.isRunning.getValue() + " rem=" + workout.remainingSeconds.getValue() + " ads=" + activity.adHelper.nativeAdsCache.size() + " idx=" + activity.adHelper.currentIndex + " ready=" + activity.adHelper.isReady);
        android.view.ViewGroup pauseBox = activity.findViewById(R.id.workout_small_native_container);
        for (int i = 0; i < 20 && pauseBox.getChildCount() == 0; i++) { Thread.sleep(50); AppRun.idle(); }
        System.out.println("pause box children=" + pauseBox.getChildCount() + " vis=" + pauseBox.getVisibility());
        seconds(5);
        System.out.println("after 5s rem=" + workout.remainingSeconds.getValue() + " text=" + text(R.id.progress_text));
        fab.performClick();
        AppRun.idle();
        seconds(2);
        System.out.println("resumed running=" + workout.isRunning.getValue() + " rem=" + workout.remainingSeconds.getValue() + " pausevis=" + pauseBox.getVisibility());
        fab.performClick();
        AppRun.idle();
        for (int i = 0; i < 20 && pauseBox.getChildCount() == 0; i++) { Thread.sleep(50); AppRun.idle(); }
        System.out.println("pause2 box children=" + pauseBox.getChildCount() + " vis=" + pauseBox.getVisibility() + " idx=" + activity.adHelper.currentIndex);
        fab.performClick();
        next.performClick();
        AppRun.idle();
        System.out.println("next: ex=" + workout.currentExercise.getValue() + " phase=" + workout.phase.getValue() + " n=" + text(R.id.current_exe) + " prev=" + prev.getVisibility() + " saved=" + AppRun.prefs().getInt("currentExerciseForWorkout0", -1));
        prev.performClick();
        AppRun.idle();
        System.out.println("prev: ex=" + workout.currentExercise.getValue() + " phase=" + workout.phase.getValue() + " n=" + text(R.id.current_exe) + " prev=" + prev.getVisibility());
        seconds(27);
        android.view.ViewGroup restBox = activity.findViewById(R.id.workout_big_native_container);
        for (int i = 0; i < 20 && restBox.getChildCount() == 0; i++) { Thread.sleep(50); AppRun.idle(); }
        System.out.println("rest: phase=" + workout.phase.getValue() + " skip=" + activity.findViewById(R.id.btn_skip).getVisibility() + " restbox=" + restBox.getChildCount() + " vis=" + restBox.getVisibility() + " text=" + text(R.id.progress_text));
        activity.findViewById(R.id.btn_skip).performClick();
        AppRun.idle();
        System.out.println("skipped: phase=" + workout.phase.getValue() + " rem=" + workout.remainingSeconds.getValue() + " ex=" + workout.currentExercise.getValue());
    }
}

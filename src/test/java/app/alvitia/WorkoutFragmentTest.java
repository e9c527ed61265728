/*
 * Robolectric tests that drive MainActivity's workout screen with the AppRun helpers and check it
 * against the WorkoutViewModel, the spoken cues, the stored totals and the ad boxes. Most tests
 * call start(), which marks the intro done, launches the activity and starts the first workout.
 * They then move time on with AppRun.seconds and read views and LiveData. Tests that relaunch or
 * recreate reassign activity so lookups reach the live instance. Purchases granted in a test are
 * revoked in free(), so each test begins without pro.
 */
package app.alvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import abexercises.absworkout.sixpack.abs.R;
import app.billing.store.PlayStore;
import app.viewmodel.WorkoutViewModel;
import app.viewmodel.WorkoutViewModel.WorkoutPhase;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;
import com.lannero.workout.util.ExtendedVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkoutFragmentTest {
    /**
     * Reassigned after every relaunch or recreate, since findViewById has to reach the activity
     * that is live now.
     */
    MainActivity activity;
    /**
     * Set only by start() and by the paused-turn test, which reads it after a recreate and expects
     * it to still describe the workout.
     */
    WorkoutViewModel workout;

    @After
    public void free() {
        // PlayStore's purchases are changed through static calls; revoking them here keeps a pro
        // grant from carrying into the next test.
        PlayStore.revokePurchasesForTest();
    }

    /** The first workout: four moves and a stretch, 20 s each with 15 s rests at level 0. */
    void start() {
        AppRun.introDone().apply();
        activity = AppRun.launch().get();
        workout = activity.workoutViewModel;
        AppRun.startFirstWorkout(activity);
    }

    String text(int id) {
        // The id has to name a TextView; the cast fails on any other view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The ads stand-in's ads are laid out off the main thread: waits up to tries * 50 ms. */
    int adsIn(int box, int tries) throws InterruptedException {
        ViewGroup group = activity.findViewById(box);
        // The loop stops as soon as any child is added, so a found ad ends the wait early; with
        // none it returns 0 after the full wait, which is about 5 s for 100 tries.
        for (int i = 0; i < tries && group.getChildCount() == 0; i++) {
            Thread.sleep(50);
            // Sleeping gives the background layout time, and idling then lets the main thread run
            // whatever was queued in the meantime.
            AppRun.idle();
        }
        return group.getChildCount();
    }

    @Test
    public void runsAWorkoutThroughItsPhasesToFinished() {
        start();
        assertTrue(AppRun.shown(activity) instanceof WorkoutFragment);
        assertEquals(WorkoutPhase.EXERCISE_PREP, workout.phase.getValue());
        assertEquals("1", text(R.id.current_exe));
        assertEquals("5", text(R.id.exercisesNum));
        assertEquals(activity.getString(R.string.exercise_crunches), text(R.id.exc_name));
        // Seven seconds in, the preparation is over and the 20 s exercise is counting down, with
        // one second already gone.
        AppRun.seconds(7);
        assertEquals(WorkoutPhase.EXERCISE, workout.phase.getValue());
        assertEquals("19", text(R.id.progress_text));
        // At 29 s the first exercise has run out, so the rest begins and the counter already shows
        // the next exercise, 2.
        AppRun.seconds(22);
        assertEquals(WorkoutPhase.REST, workout.phase.getValue());
        assertEquals("2", text(R.id.current_exe));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rest_card).getVisibility());
        // The shadow TextToSpeech records every utterance, so the cues can be checked afterwards;
        // containsAll ignores their order and any extra utterances.
        List<String> spoken = shadowOf(activity.voiceViewModel.tts.tts).getSpokenTextList();
        assertTrue(spoken.containsAll(List.of("Get ready", "3", "2", "1", "Go!",
                "Rest. Next: " + activity.getString(R.string.exercise_leg_raises))));
        // 200 more seconds is ample for the remaining four exercises and their rests, so the run
        // reaches FINISHED.
        AppRun.seconds(200);
        assertEquals(WorkoutPhase.FINISHED, workout.phase.getValue());
        // five exercises of 20 s, each (int) (20 * 0.42) = 8 calories
        assertEquals(5, AppRun.prefs().getInt("totalExercisesDone", 0));
        assertEquals(100, AppRun.prefs().getInt("totalExerciseDoneDuration", 0));
        assertEquals(40, AppRun.prefs().getInt("caloriesBurned", 0));
        assertEquals(40, AppRun.prefs().getInt("caloriesBurnedFromWorkout" + LocalDate.now(), 0));
        // After a finish, the stored position for workout 0 equals its exercise count, 5.
        assertEquals(5, AppRun.prefs().getInt("currentExerciseForWorkout0", 0));
        // Once the workout is finished, neither the tick player nor the ding player may still be
        // in the PREPARED state.
        assertNotEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(activity.voiceViewModel.tts.tickPlayer).getState());
        assertNotEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(activity.dingPlayer).getState());
        assertTrue(AppRun.shown(activity) instanceof OverviewFragment);
    }

    @Test
    public void overviewAndRunningWorkoutComeBackAfterARelaunchAndATurn() {
        AppRun.introDone().apply();
        ActivityController<MainActivity> controller = AppRun.launch();
        // Tab 1 is the workout list, and clicking its first item opens that workout's overview.
        AppRun.tab(controller.get(), 1);
        AppRun.item(controller.get().findViewById(R.id.workoutsRecycler), 0).performClick();
        AppRun.idle();
        // A full destroy followed by a fresh launch has to bring back the overview that was open.
        controller.pause().stop().destroy();
        controller = AppRun.launch();
        activity = controller.get();
        assertTrue(AppRun.shown(activity) instanceof OverviewFragment);
        activity.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        // Next leaves exercise 1 unfinished, so exercise 1 never counts toward totalExercisesDone.
        activity.findViewById(R.id.btn_next).performClick();
        AppRun.seconds(10);
        // recreate() is the configuration change, a turn of the device, and the running workout
        // has to survive it on exercise 2.
        controller.recreate();
        AppRun.idle();
        activity = controller.get();
        assertTrue(AppRun.shown(activity) instanceof WorkoutFragment);
        assertEquals("2", text(R.id.current_exe));
        // 10 s plus 19 s makes 29 s on exercise 2, the same span that ends exercise 1 in the first
        // test.
        AppRun.seconds(19);
        // exercise 2 ran out once, on the screen
        assertEquals(1, AppRun.prefs().getInt("totalExercisesDone", 0));
        assertEquals("3", text(R.id.current_exe));
        controller.pause().stop().destroy();
        controller = AppRun.launch();
        activity = controller.get();
        assertTrue(AppRun.shown(activity) instanceof WorkoutFragment);
        // After a second relaunch in the middle of the rest, the workout screen comes back on
        // exercise 3.
        assertEquals("3", text(R.id.current_exe));
        // The tab bar still works over a running workout: tab 1 leaves it for the list.
        AppRun.tab(activity, 1);
        assertTrue(AppRun.shown(activity) instanceof WorkoutsFragment);
    }

    /** A finger taps the middle of view: the window hands the touch to what it shows there. */
    void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Dispatching through the decor view runs the real hit test, so the tap reaches whatever
        // is drawn on top at that point, whereas performClick ignores any overlap.
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN 50 ms later at the same point, a short press that counts as a click.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();
    }

    int top(int id) {
        int[] at = new int[2];
        activity.findViewById(id).getLocationInWindow(at);
        // This is the top edge in window coordinates, so values from views of the same window can
        // be compared.
        return at[1];
    }

    @Test
    public void playPauseAndTheScreensAfterAnOverviewStayAboveTheTabs() {
        start();
        // Tapping by position checks that the play/pause button is reachable and not covered; the
        // first tap pauses the workout and the second resumes it.
        tap(activity.findViewById(R.id.workoutFab));
        assertFalse(workout.isRunning.getValue());
        tap(activity.findViewById(R.id.workoutFab));
        assertTrue(workout.isRunning.getValue());
        assertTrue(AppRun.shown(activity) instanceof WorkoutFragment);
        // Tab 2 replaces the workout screen while the workout keeps running.
        AppRun.tab(activity, 2);
        // the workout screen's tick observer ends with its view
        assertFalse(workout.remainingSeconds.hasObservers());
        View screen = activity.findViewById(R.id.fragment_container);
        // The bottom of the fragment area must not reach below the top of the bottom navigation,
        // so no screen is drawn under the tabs.
        assertTrue(top(R.id.fragment_container) + screen.getHeight() <= top(R.id.bottom_navigation));
    }

    @Test
    public void aPausedWorkoutStaysPausedAtItsMoveAndCountAfterATurn() {
        AppRun.introDone().apply();
        ActivityController<MainActivity> controller = AppRun.launch();
        activity = controller.get();
        workout = activity.workoutViewModel;
        AppRun.startFirstWorkout(activity);
        // Next moves to exercise 2; after 10 s the FAB pauses it, and the count shown at that
        // moment becomes the expectation.
        activity.findViewById(R.id.btn_next).performClick();
        AppRun.seconds(10);
        activity.findViewById(R.id.workoutFab).performClick();
        String count = text(R.id.progress_text);
        controller.recreate();
        // These five seconds run while the workout is paused, so the count must not move.
        AppRun.seconds(5);
        activity = controller.get();
        assertTrue(AppRun.shown(activity) instanceof WorkoutFragment);
        assertFalse(workout.isRunning.getValue());
        assertEquals(WorkoutPhase.EXERCISE, workout.phase.getValue());
        assertEquals("2", text(R.id.current_exe));
        assertEquals(count, text(R.id.progress_text));
    }

    @Test
    public void pauseNextPreviousSkipRestAndFreeUsersAdBoxes() throws Exception {
        start();
        // the host gives the video its surface: the exercise video plays with the workout
        ExtendedVideoView video = activity.findViewById(R.id.exercise_anim);
        // The fake surface holder never creates a surface by itself; calling each registered
        // callback lets the video view start playing.
        shadowOf(video).getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceCreated(video.getHolder()));
        AppRun.seconds(7);
        assertTrue(video.isPlaying());
        activity.findViewById(R.id.workoutFab).performClick();
        AppRun.seconds(5);
        // While paused, both the workout and the video have to stop, and the count stays at the 19
        // shown before the pause for five seconds.
        assertEquals(false, workout.isRunning.getValue() || video.isPlaying());
        assertEquals("19", text(R.id.progress_text));
        // The small ad box fills while the workout is paused.
        assertEquals(1, adsIn(R.id.workout_small_native_container, 100));
        activity.findViewById(R.id.workoutFab).performClick();
        AppRun.seconds(2);
        // Two running seconds take the count from 19 to 17: a pause freezes the count, and each
        // running second removes one.
        assertEquals("17", text(R.id.progress_text));
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.workout_small_native_container).getVisibility());

        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("2", text(R.id.current_exe));
        assertEquals(WorkoutPhase.EXERCISE_PREP, workout.phase.getValue());
        // Prev is visible from exercise 2 on; on exercise 1 it is INVISIBLE, which keeps its
        // space, rather than GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_prev).getVisibility());
        activity.findViewById(R.id.btn_prev).performClick();
        assertEquals("1", text(R.id.current_exe));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_prev).getVisibility());

        // Back on exercise 1, thirty seconds carry the run into the rest that follows it.
        AppRun.seconds(30);
        assertEquals(WorkoutPhase.REST, workout.phase.getValue());
        assertEquals("18", text(R.id.progress_text)); // 13 s of the rest left, shown + 5
        // During a rest the big ad box fills, not the small one.
        assertEquals(1, adsIn(R.id.workout_big_native_container, 100));
        // Skip ends the rest at once and goes to the preparation for exercise 2.
        activity.findViewById(R.id.btn_skip).performClick();
        assertEquals(WorkoutPhase.EXERCISE_PREP_AFTER_REST, workout.phase.getValue());
        assertEquals("2", text(R.id.current_exe));
    }

    @Test
    public void proUsersGetNoAdBoxes() throws Exception {
        // Granting this purchase id unlocks pro, so neither ad box may fill.
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        start();
        // 29 s ends exercise 1 and starts the rest, as in the first test.
        AppRun.seconds(29);
        assertEquals(WorkoutPhase.REST, workout.phase.getValue());
        // Only 10 tries, about 500 ms, because the expected result here is an empty box.
        assertEquals(0, adsIn(R.id.workout_big_native_container, 10));
        // Pausing is the point where the small box would fill for a user without pro.
        activity.findViewById(R.id.workoutFab).performClick();
        assertEquals(0, adsIn(R.id.workout_small_native_container, 10));
    }
}

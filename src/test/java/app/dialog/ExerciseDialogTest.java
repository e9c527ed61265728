/*
 * Robolectric tests for the exercise-details dialog, opened from a workout's exercise list or by
 * tapping the rest card during a running workout. details() moves to the second tab, opens the
 * first workout and taps an exercise, then fires surfaceCreated on the video view's fake surface
 * holder. Tests check the name, the counter and the description, step with next and previous,
 * follow the video link intent and close the dialog. Registering a MediaPlayer exception before
 * opening lets one test cover a video that can't be read and a link that no app handles.
 */
package app.dialog;

import static app.alvitia.PlansFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;

import abexercises.absworkout.sixpack.abs.R;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;
import com.lannero.workout.util.ExtendedVideoView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** Exercise details (ExerciseFragment from the overview, ExerciseDialog in a workout). */
@RunWith(RobolectricTestRunner.class)
public class ExerciseDialogTest {
    private MainActivity a;

    /** The details of the first workout's exercise at overview position; the video's surface appears. */
    private View details(int position) {
        AppRun.introDone().apply();
        a = AppRun.launch().get();
        AppRun.tab(a, 1);
        AppRun.item(a.findViewById(R.id.workoutsRecycler), 0).performClick();
        AppRun.idle();
        AppRun.item(a.findViewById(R.id.exercises), position).performClick();
        AppRun.idle();
        // The dialog's views are read through its window's decor view.
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((ExtendedVideoView) d.findViewById(R.id.exercise_animation)).getFakeSurfaceHolder();
        // Robolectric does not create the surface on its own, so every registered callback is told
        // about it by hand before the video can start.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        AppRun.idle();
        return d;
    }

    @Test
    public void detailsShowExerciseLoopingVideoAndStepThroughTheList() {
        View d = details(2);
        // Position 2 shows the second of five exercises; counter and total are joined with a slash
        // to compare against "2/5".
        assertEquals("Leg Raises 2/5", text(d, R.id.exercise_name) + " " + text(d, R.id.current_exercise_or_duration) + "/" + text(d, R.id.num_of_exercises));
        assertEquals(a.getString(R.string.exercise_leg_raises_description), text(d, R.id.exercise_desc));
        ExtendedVideoView video = d.findViewById(R.id.exercise_animation);
        assertTrue(video.isPlaying() && video.mediaPlayer.isLooping());
        // Next moves the same dialog on to the following exercise without reopening it.
        d.findViewById(R.id.btn_next).performClick();
        assertEquals("Plank 3", text(d, R.id.exercise_name) + " " + text(d, R.id.current_exercise_or_duration));
        d.findViewById(R.id.play_video).performClick();
        // The play button opens a web search built from the exercise's name.
        assertEquals(Uri.parse("https://www.youtube.com/results?search_query=plank"), shadowOf(a).getNextStartedActivity().getData());
        d.findViewById(R.id.button_close).performClick();
        AppRun.idle();
        assertFalse(ExerciseDialog.isShowing);
    }

    @Test
    public void lastExerciseHasNoNextAndUnplayableVideoOrLinkFailQuietly() {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.exercise_video);
        // Because the exception is registered before details(), preparing the bundled video
        // throws, so the view is expected to stay at currentState -1 and not play.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, uri), new IOException("unreadable"));
        View d = details(5);
        // Position 5 is the last exercise: Next is hidden while Previous stays visible.
        assertEquals(View.GONE, d.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_prev).getVisibility());
        ExtendedVideoView video = d.findViewById(R.id.exercise_animation);
        assertEquals(-1, video.currentState);
        assertFalse(video.isPlaying());
        // No app for the link: a message instead of a crash.
        shadowOf(app).checkActivities(true);
        d.findViewById(R.id.play_video).performClick();
        AppRun.idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.unable_to_open_youtube), text(d, com.google.android.material.R.id.snackbar_text));
        d.findViewById(R.id.button_close).performClick();
        AppRun.idle();
    }

    @Test
    public void detailsPauseTheRunningWorkoutAndCloseResumesIt() {
        AppRun.introDone().apply();
        a = AppRun.launch().get();
        AppRun.startFirstWorkout(a);
        // Tapping the rest card during the workout opens details for Crunches at 20 seconds and
        // pauses the timer; closing the dialog resumes it.
        a.findViewById(R.id.rest_card).performClick();
        AppRun.idle();
        assertFalse(a.workoutViewModel.isRunning.getValue());
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Crunches " + a.getString(R.string.fragment_workout_sec, 20), text(d, R.id.exercise_name) + " " + text(d, R.id.current_exercise_or_duration));
        d.findViewById(R.id.button_close).performClick();
        AppRun.idle();
        assertTrue(a.workoutViewModel.isRunning.getValue());
    }
}

package com.lannero.workout;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.billing.AppPreferences;

import com.lannero.workout.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Starts the program as the launcher does, for the tests: a new user whose intro is done, or as
 * the preferences a test sets.
 */
public final class AppRun {
    private AppRun() {}

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A new user who has completed the intro. */
    public static SharedPreferences.Editor introDone() {
        return prefs().edit().putBoolean("isNewUser", true).putBoolean("introShown", true)
                .putBoolean("isDifficultyLevelShownToOldUsers", true);
    }

    public static ActivityController<MainActivity> launch() {
        return launch(null);
    }

    /** As launch(), started by this intent (e.g. a notification's extras); null for the launcher's. */
    public static ActivityController<MainActivity> launch(android.content.Intent intent) {
        // The raw sounds (tick, ding) and videos play as on a device; without media info
        // Robolectric's MediaPlayer.create answers null. An hour long, as each replay of a looping
        // ShadowMediaPlayer doubles its queued replays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Statics outlive a test, but each test has its own application: drop those made in an
        // earlier test (the view-model factory keeps its first application, so the view models
        // would read that test's preferences; AppPreferences.getInstance keeps its first context;
        // a details dialog left open would block every later one).
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        AppPreferences.instance = null;
        app.dialog.ExerciseDialog.isShowing = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the main looper's clock, on which the workout's CountDownTimer runs. */
    public static void seconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Workouts tab, the first (free) workout's overview, its Start button. */
    public static void startFirstWorkout(MainActivity activity) {
        tab(activity, 1);
        ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(abexercises.absworkout.sixpack.abs.R.id.workoutsRecycler)).getChildAt(0).performClick();
        idle();
        activity.findViewById(abexercises.absworkout.sixpack.abs.R.id.start_workout_button).performClick();
        idle();
    }

    /**
     * Launches with these preferences and finishedBefore finished workouts, then finishes the first
     * workout: skips to its last exercise (the Next button) and lets that one run out.
     */
    public static MainActivity finishFirstWorkout(SharedPreferences.Editor prefs, int finishedBefore) {
        prefs.putInt("numberOfFinishedWorkouts", finishedBefore).apply();
        MainActivity activity = launch().get();
        startFirstWorkout(activity);
        for (int i = 0; i < 4; i++) {
            activity.findViewById(abexercises.absworkout.sixpack.abs.R.id.btn_next).performClick();
            idle();
        }
        seconds(30);
        return activity;
    }

    /**
     * Installs Google's text-to-speech engine (the one SpeechHelper looks for) with these voices;
     * call before launch(). The engine's init report is the test's to send.
     */
    public static void installTts(android.speech.tts.Voice... voices) {
        android.content.pm.ResolveInfo engine = new android.content.pm.ResolveInfo();
        engine.activityInfo = new android.content.pm.ActivityInfo();
        engine.activityInfo.packageName = "com.google.android.tts";
        engine.activityInfo.name = "CheckVoiceData";
        engine.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        engine.activityInfo.applicationInfo.packageName = "com.google.android.tts";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new android.content.Intent("android.speech.tts.engine.CHECK_TTS_DATA"), engine);
        for (android.speech.tts.Voice voice : voices) {
            org.robolectric.shadows.ShadowTextToSpeech.addVoice(voice);
        }
    }

    /**
     * Whether the drawer ends open once its slide has run: frames drive the slide and Robolectric
     * draws none, so this computes the drawer's scroll as frames would.
     */
    public static boolean drawerOpens(MainActivity activity) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
        return activity.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START);
    }

    /** Clicks bottom navigation item 0 plans, 1 workouts, 2 statistics, 3 more. */
    public static void tab(MainActivity activity, int index) {
        ((ViewGroup) activity.findViewById(abexercises.absworkout.sixpack.abs.R.id.bottom_navigation)).getChildAt(index).performClick();
        idle();
    }

    /** The view of a list's item at position, scrolled into view. */
    public static android.view.View item(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen shown in the fragment container. */
    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(abexercises.absworkout.sixpack.abs.R.id.fragment_container);
    }
}

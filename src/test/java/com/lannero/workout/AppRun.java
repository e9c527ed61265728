package com.lannero.workout;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lannero.workout.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks bottom navigation item 0 plans, 1 workouts, 2 statistics, 3 more. */
    public static void tab(MainActivity activity, int index) {
        ((ViewGroup) activity.findViewById(abexercises.absworkout.sixpack.abs.R.id.bottom_navigation)).getChildAt(index).performClick();
        idle();
    }

    /** The screen shown in the fragment container. */
    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(abexercises.absworkout.sixpack.abs.R.id.fragment_container);
    }
}

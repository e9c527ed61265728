package com.lannero.workout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abexercises.absworkout.sixpack.abs.R;

import android.content.Context;

import androidx.drawerlayout.widget.DrawerLayout;

import app.alvitia.DifficultyLevelFragment;
import app.alvitia.OverviewFragment;
import app.alvitia.PlansFragment;
import app.alvitia.SettingsFragment;
import app.alvitia.StatisticsFragment;
import app.alvitia.WorkoutsFragment;
import app.billing.BillingManager;
import app.billing.store.PlayStore;
import app.viewmodel.WorkoutViewModel;

import com.lannero.workout.AppRun;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void revoke() {
        PlayStore.revokePurchasesForTest();
    }

    @Test
    public void bottomNavigationSwitchesScreensAndMoreOpensTheDrawer() {
        AppRun.introDone().apply();
        MainActivity activity = AppRun.launch().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(AppRun.shown(activity) instanceof PlansFragment);
        AppRun.tab(activity, 1);
        assertTrue(AppRun.shown(activity) instanceof WorkoutsFragment);
        AppRun.tab(activity, 2);
        assertTrue(AppRun.shown(activity) instanceof StatisticsFragment);

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        List<Integer> drawerStates = new ArrayList<>();
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerStates.add(newState);
            }
        });
        AppRun.tab(activity, 3);
        // The drawer starts sliding in.
        assertEquals(List.of(DrawerLayout.STATE_SETTLING), drawerStates);
        // The drawer index is not kept as the selected tab.
        assertEquals(2, (int) activity.counterViewModel.counter.d());
        assertTrue(AppRun.shown(activity) instanceof StatisticsFragment);
    }

    @Test
    public void returningUserIsMovedToTheOldPlanAndChoosesDifficultyOnce() {
        RuntimeEnvironment.getApplication().getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)
                .edit().putLong("lastUseTime", 1L).apply();
        // Day 1 of the old plan is done: day 2 is next.
        AppRun.prefs().edit().putInt("currentExercise1", 5).putInt("preferredWorkoutDay", 2).apply();
        MainActivity activity = AppRun.launch().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppRun.prefs().getBoolean("isNewUser", true));
        assertEquals(3, (int) activity.planViewModel.workoutPlan.d());
        assertTrue(AppRun.shown(activity) instanceof OverviewFragment);
        // A bottom tab before the first Start shows the overview again, on the same day.
        AppRun.tab(activity, 1);
        AppRun.seconds(1);
        assertEquals(2, (int) activity.workoutViewModel.currentWorkout.d());

        activity.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof DifficultyLevelFragment);
        activity.findViewById(R.id.difficultyLevelBeginnerCard).performClick();
        AppRun.seconds(7);
        assertEquals(WorkoutViewModel.WorkoutPhase.EXERCISE, activity.workoutViewModel.phase.d());
    }

    @Test
    public void lastScreenIsRestored() {
        AppRun.introDone().putString("lastDisplayedFragment", SettingsFragment.class.getName()).apply();
        MainActivity activity = AppRun.launch().get();
        assertTrue(AppRun.shown(activity) instanceof SettingsFragment);
    }

    @Test
    public void resumeAsksTheStoreAndStopRecordsTheLastUse() {
        AppRun.introDone().apply();
        ActivityController<MainActivity> controller = AppRun.launch();
        assertFalse(BillingManager.isProUnlocked(controller.get()));
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        controller.pause().resume();
        assertTrue(BillingManager.isProUnlocked(controller.get()));

        controller.pause().stop();
        assertTrue(controller.get().getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE).getLong("lastUseTime", 0) > 0);
    }
}

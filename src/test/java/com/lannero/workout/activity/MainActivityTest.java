/*
 * Covers MainActivity's navigation. Bottom tabs swap the fragment in the container, while the
 * fourth tab opens the drawer without being selected. Screens opened from the drawer return to the
 * tab below on back, and the shown screen comes back after a destroy and relaunch. The toolbar's
 * difficulty action returns to the screen it came from, now at the new level, and stopping the
 * activity records a last-use time. Each test seeds the intro flags first, so no intro starts, and
 * relies on AppRun.launch to clear statics left by earlier tests.
 */
package com.lannero.workout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abexercises.absworkout.sixpack.abs.R;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.alvitia.DifficultyLevelFragment;
import app.alvitia.OverviewFragment;
import app.alvitia.PlanPreviewFragment;
import app.alvitia.PlansFragment;
import app.alvitia.PlansFragmentTest;
import app.alvitia.ReminderFragment;
import app.alvitia.SettingsFragment;
import app.alvitia.StatisticsFragment;
import app.alvitia.WorkoutFragment;
import app.alvitia.WorkoutsFragment;

import com.lannero.workout.AppRun;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void bottomNavigationSwitchesScreensAndMoreOpensTheDrawer() {
        AppRun.introDone().apply();
        MainActivity activity = AppRun.launch().get();
        // The intro flags are set, so MainActivity must not start any other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(AppRun.shown(activity) instanceof PlansFragment);
        AppRun.tab(activity, 1);
        assertTrue(AppRun.shown(activity) instanceof WorkoutsFragment);
        AppRun.tab(activity, 2);
        assertTrue(AppRun.shown(activity) instanceof StatisticsFragment);

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        List<Integer> drawerStates = new ArrayList<>();
        // The listener is added only after the first tab changes, so the list records only the
        // state changes caused by tapping the fourth tab.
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
        assertEquals(2, (int) activity.bottomNavigationViewModel.selectedTab.getValue());
        // The container keeps showing the statistics tab while the drawer slides.
        assertTrue(AppRun.shown(activity) instanceof StatisticsFragment);
    }

    /** A finger swipes the drawer open from the left edge. */
    private static void swipeDrawerOpen(MainActivity a) {
        // Every event shares the down time t, and event times advance 1 ms per pixel moved. The
        // finger goes down 2 px from the left edge, inside DrawerLayout's edge-drag zone. It then
        // moves in 19 steps of 20 px to x = 400 and lifts there 420 ms after the down.
        long t = SystemClock.uptimeMillis();
        float y = a.drawerLayout.getHeight() / 2f;
        a.drawerLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int x = 20; x <= 400; x += 20) {
            a.drawerLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        a.drawerLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 400, y, 0));
    }

    @Test
    public void drawerScreensOpenedByASwipeGoBackToTheTabBelow() {
        AppRun.introDone().apply();
        MainActivity a = AppRun.launch().get();
        for (int tab : new int[] {1, 0}) {
            for (int item : new int[] {R.id.drawer_reminders, R.id.drawer_settings, R.id.drawer_more_apps}) {
                AppRun.tab(a, tab);
                swipeDrawerOpen(a);
                // A swipe alone only starts a settle; drawerOpens runs that settle frame by frame
                // before the state is checked.
                assertTrue(AppRun.drawerOpens(a));
                a.findViewById(item).performClick();
                // This lets the drawer finish sliding after the item click; its return value is
                // not needed here.
                AppRun.drawerOpens(a);
                a.getOnBackPressedDispatcher().onBackPressed();
                AppRun.idle();
                // Tab 1 must come back to workouts and tab 0 to plans, for each of the three
                // drawer items.
                assertEquals(tab == 1 ? WorkoutsFragment.class : PlansFragment.class, AppRun.shown(a).getClass());
            }
        }
    }

    @Test
    public void shownScreenComesBackAfterARelaunchAndATabTapShowsItsTab() {
        AppRun.introDone().apply();
        // opens[i] pairs with screens[i]. The third entry is a plan card on the plans tab, which
        // opens the plan's preview.
        int[] opens = {R.id.drawer_reminders, R.id.drawer_settings, R.id.muscleToneUpCard};
        Class<?>[] screens = {ReminderFragment.class, SettingsFragment.class, PlanPreviewFragment.class};
        ActivityController<MainActivity> controller = AppRun.launch();
        for (int i = 0; i < opens.length; i++) {
            controller.get().findViewById(opens[i]).performClick();
            AppRun.idle();
            // The old activity is destroyed and a new one built without saved instance state, so
            // the shown screen has to come back from something that outlives the activity.
            controller.pause().stop().destroy();
            controller = AppRun.launch();
            assertTrue(screens[i].isInstance(AppRun.shown(controller.get())));
            // After the relaunch, tapping the plans tab must still replace the restored screen.
            AppRun.tab(controller.get(), 0);
            assertTrue(AppRun.shown(controller.get()) instanceof PlansFragment);
        }
    }

    /** Picks the level card on the difficulty screen that the menu opens. */
    private static void level(MainActivity a, int card) {
        // action_difficulty is the toolbar's difficulty view, whose label is checked below; a
        // click on it shows the level screen.
        a.findViewById(R.id.action_difficulty).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(a) instanceof DifficultyLevelFragment);
        a.findViewById(card).performClick();
        AppRun.idle();
    }

    @Test
    public void difficultyFromTheMenuGoesBackToItsScreenAtTheNewLevel() {
        // The intro stored a level.
        AppRun.introDone().putInt("difficultyLevel", 0).apply();
        MainActivity a = AppRun.launch().get();
        // This label appears even though a level is already stored.
        assertEquals("Choose your level", ((TextView) a.findViewById(R.id.action_difficulty)).getText().toString());
        level(a, R.id.difficultyLevelAdvancedCard);
        // The level was picked from the plans tab, so plans is shown again.
        assertTrue(AppRun.shown(a) instanceof PlansFragment);
        a.findViewById(R.id.muscleToneUpCard).performClick();
        AppRun.idle();
        level(a, R.id.difficultyLevelBeginnerCard);
        assertTrue(AppRun.shown(a) instanceof PlanPreviewFragment);
        AppRun.tab(a, 1);
        level(a, R.id.difficultyLevelIntermediateCard);
        assertTrue(AppRun.shown(a) instanceof WorkoutsFragment);
        // Intermediate gives the same "4 min" as the intro test's level 1.
        assertEquals("4 min", PlansFragmentTest.text(AppRun.item(a.findViewById(R.id.workoutsRecycler), 0), R.id.workoutDuration));
        AppRun.item(a.findViewById(R.id.workoutsRecycler), 0).performClick();
        AppRun.idle();
        level(a, R.id.difficultyLevelAdvancedCard);
        assertTrue(AppRun.shown(a) instanceof OverviewFragment);
        // The advanced level raises the overview's calorie figure from 63 at intermediate to 84.
        assertEquals("84", PlansFragmentTest.text(a.findViewById(R.id.overview_header), R.id.calories_that_will_be_burned));
        a.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(a) instanceof WorkoutFragment);
        // The difficulty action is absent while a workout runs.
        assertNull(a.findViewById(R.id.action_difficulty));
        // An advanced exercise lasts 40 seconds, against 30 at intermediate.
        assertEquals("40 sec", PlansFragmentTest.text(a.findViewById(R.id.fragment_container), R.id.exc_duration));
    }

    @Test
    public void stopRecordsTheLastUse() {
        AppRun.introDone().apply();
        ActivityController<MainActivity> controller = AppRun.launch();
        controller.pause().stop();
        // lastUseTime is written to a separate preferences file; 0, the default when the key is
        // absent, means stop wrote nothing.
        assertTrue(controller.get().getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE).getLong("lastUseTime", 0) > 0);
    }
}

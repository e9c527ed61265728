/*
 * Robolectric tests of a plan's day overview. The day helper grants a yearly purchase, launches
 * MainActivity, opens plan 1 through fitLifestyleCard and selects a day tab; header joins the
 * exercise count, duration and calories into one string so a whole header is checked in one
 * assertion. Progress and state go in through shared preferences before launch, and purchases are
 * revoked after each test. Later tests follow the overview into WorkoutFragment, the weight log
 * card, StatisticsFragment and the difficulty choice.
 */
package app.alvitia;

import static app.alvitia.PlansFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import abexercises.absworkout.sixpack.abs.R;
import app.billing.store.PlayStore;

import com.google.android.material.tabs.TabLayout;
import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The day overview of a plan, and the difficulty change that rebuilds it. */
@RunWith(RobolectricTestRunner.class)
public class OverviewFragmentTest {
    @After
    public void revoke() {
        PlayStore.revokePurchasesForTest();
    }

    /** Selects the day's tab in plan 1 (42 days), which a pro user opened. */
    private static MainActivity day(MainActivity a, int day) {
        // A null activity starts a fresh one; an existing activity only switches tabs, so one
        // screen can be compared across days. The tab index is day - 1, e.g. day 42 selects tab
        // 41.
        if (a == null) {
            PlayStore.grantPurchaseForTest("abw.all.yearly");
            a = AppRun.launch().get();
            a.findViewById(R.id.fitLifestyleCard).performClick();
        }
        ((TabLayout) a.findViewById(R.id.tab_layout_foreground)).getTabAt(day - 1).select();
        AppRun.idle();
        return a;
    }

    private static String header(MainActivity a) {
        View h = a.findViewById(R.id.overview_header);
        return text(h, R.id.number_of_exercise_value) + " " + text(h, R.id.workout_duration_value) + " " + text(h, R.id.calories_that_will_be_burned);
    }

    @Test
    public void dayOverviewListsTheDayWithHeaderTabsAndStart() {
        // Two exercises of day 1 are done already.
        AppRun.introDone().putInt("1currentExercise1", 2).apply();
        MainActivity a = day(null, 1);
        TabLayout tabs = a.findViewById(R.id.tab_layout_foreground);
        assertEquals(42, tabs.getTabCount());
        // Tab index 3 is day 4, which has no text, matching the rest day checked below.
        assertNull(tabs.getTabAt(3).getText());
        assertEquals("5 3 42", header(a));
        RecyclerView list = a.findViewById(R.id.exercises);
        assertEquals("Crunches", text(AppRun.item(list, 1), R.id.exercise_name));
        // With two exercises done, row 2 (row 1 holds the first exercise) is dimmed to 0.4 and row
        // 3, the next exercise, stays at full alpha.
        assertEquals(0.4f, AppRun.item(list, 2).getAlpha(), 0.01f);
        assertEquals(1f, AppRun.item(list, 3).getAlpha(), 0.01f);
        assertEquals("7 5 58", header(day(a, 3)));
        // Day 4 is a rest day: the header reads zeros, the progress bar is hidden and
        // rest_day_info shows; selecting day 1 again hides the info.
        assertEquals("0 0 0", header(day(a, 4)));
        assertEquals(View.GONE, a.findViewById(R.id.workout_progress).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rest_day_info).getVisibility());
        assertEquals(View.GONE, day(a, 1).findViewById(R.id.rest_day_info).getVisibility());
        // The selected day number is white on the dark tab bar.
        assertEquals(Color.WHITE, ((TextView) ((ViewGroup) tabs.getTabAt(0).view).getChildAt(1)).getCurrentTextColor());
        // Start replaces the overview with WorkoutFragment and hides the overview header.
        a.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(a) instanceof WorkoutFragment);
        assertEquals(View.GONE, a.findViewById(R.id.overview_header).getVisibility());
    }

    @Test
    public void reopenedPlanAndQuitWorkoutComeBackToTheDayShown() {
        AppRun.introDone().putBoolean("isSkipDialogShown", true).apply();
        MainActivity a = day(null, 3);
        // Leaving to tab 0 and reopening the plan must bring back day 3, which is also stored as
        // currentWorkout1.
        AppRun.tab(a, 0);
        a.findViewById(R.id.fitLifestyleCard).performClick();
        AppRun.seconds(1);
        assertEquals("7 5 58", header(a));
        assertEquals(3, AppRun.prefs().getInt("currentWorkout1", 0));
        a.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        a.onBackPressed();
        AppRun.idle();
        // Back during the workout opens the quit dialog; its negative button leaves the workout,
        // and the overview returns on day 3, tab position 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_workout_quit_negative).performClick();
        AppRun.seconds(1);
        assertEquals("7 5 58", header(a));
        assertEquals(2, ((TabLayout) a.findViewById(R.id.tab_layout_foreground)).getSelectedTabPosition());
    }

    @Test
    public void headerCollapsesAsTheListScrollsAndOnlyThenTheShadowShows() {
        AppRun.introDone().apply();
        MainActivity a = day(null, 42);
        View shadow = a.findViewById(R.id.toolbar_shadow);
        assertEquals(View.GONE, shadow.getVisibility());
        RecyclerView list = a.findViewById(R.id.exercises);
        long t = SystemClock.uptimeMillis();
        // A drag from y 400 up to 0 in steps of 40, each event 10 ms after the last: DOWN at 400,
        // MOVE from 360 to 40, UP at 0, eleven events in all; the action is computed after y is
        // lowered, so y 0 gets UP.
        for (int y = 400, action = MotionEvent.ACTION_DOWN; y >= 0; y -= 40, action = y > 0 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, action, 100, y, 0));
        }
        AppRun.idle();
        // The app bar is fully collapsed when its top equals minus its total scroll range; only
        // then is toolbar_shadow visible.
        assertEquals(-a.appBarLayout.getTotalScrollRange(), a.appBarLayout.getTop());
        assertEquals(View.VISIBLE, shadow.getVisibility());
    }

    @Test
    public void tenthFinishShowsTheLogWeightCardThatThenLeadsToStatistics() {
        MainActivity a = AppRun.finishFirstWorkout(AppRun.introDone(), 9);
        RecyclerView list = a.findViewById(R.id.exercises);
        // After this finish the first row is the log weight card, whose subtitle gives the last
        // logged weight.
        assertEquals("Last: 60kg", text(AppRun.item(list, 0), R.id.logWeightSubtitle));
        AppRun.item(list, 0).findViewById(R.id.btnLogWeight).performClick();
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogWeightLogBtnPositive).performClick();
        AppRun.idle();
        View card = AppRun.item(list, 0);
        // Once a weight is logged the card shows a check and its button turns into see stats,
        // which then opens StatisticsFragment.
        assertEquals(View.VISIBLE, card.findViewById(R.id.weightCheckedIcon).getVisibility());
        assertEquals(a.getString(R.string.btn_see_stats), text(card, R.id.btnLogWeight));
        card.findViewById(R.id.btnLogWeight).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(a) instanceof StatisticsFragment);
    }

    @Test
    public void returningUserChangesDifficultyStoredLoggedAndListsRebuilt() {
        // A returning user (a last use from an earlier version) gets no intro and starts in plan 3
        // at beginner level.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)
                .edit().putLong("lastUseTime", 1L).apply();
        // Day 1 of the old plan is done: day 2 is next.
        AppRun.prefs().edit().putInt("currentExercise1", 5).putInt("preferredWorkoutDay", 2).apply();
        MainActivity a = AppRun.launch().get();
        // The returning-user marker means no intro activity starts and isNewUser is false, with
        // plan 3 selected and its overview shown.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(AppRun.prefs().getBoolean("isNewUser", true));
        assertEquals(3, (int) a.planViewModel.workoutPlan.getValue());
        assertTrue(AppRun.shown(a) instanceof OverviewFragment);
        // A bottom tab before the first Start shows the overview again, on the same day.
        AppRun.tab(a, 1);
        AppRun.seconds(1);
        // Day 2 is current, as preferredWorkoutDay set; at beginner level its exercise lasts 20
        // sec.
        assertEquals(2, (int) a.workoutViewModel.currentWorkout.getValue());
        assertEquals("20 sec", text(AppRun.item(a.findViewById(R.id.exercises), 1), R.id.exercise_duration));
        a.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        // The first Start of a returning user goes through DifficultyLevelFragment; advanced is
        // stored as level 2 and logged as the BEGINNER_ADVANCED change.
        assertTrue(AppRun.shown(a) instanceof DifficultyLevelFragment);
        a.findViewById(R.id.difficultyLevelAdvancedCard).performClick();
        AppRun.idle();
        assertEquals(2, a.appPreferences.getDifficultyLevel());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.equals("difficulty_level_changed_event difficulty_level_change=BEGINNER_ADVANCED")));
        // The one-time choice ends the returning user's setup and goes on into the workout.
        assertTrue(AppRun.shown(a) instanceof WorkoutFragment);
        // At advanced level the same exercise lasts 40 sec instead of 20, and the workouts list
        // gives the first workout 4 min.
        assertEquals("40 sec", text(a.findViewById(R.id.fragment_container), R.id.exc_duration));
        assertTrue(a.appPreferences.isDifficultyLevelShownToOldUsers());
        AppRun.tab(a, 1);
        assertEquals("4 min", text(AppRun.item(a.findViewById(R.id.workoutsRecycler), 0), R.id.workoutDuration));
    }
}

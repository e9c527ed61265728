/*
 * Robolectric tests of the plan browser: plan cards with their pro ribbon and recommended badge,
 * the preview a free user gets, the upgrade path, and the day each plan opens on. text and tabs
 * are shared helpers, and OverviewFragmentTest imports text; openPlan goes back to the plans list
 * and reopens a card; purchases granted through PlayStore are revoked after each test.
 */
package app.alvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import abexercises.absworkout.sixpack.abs.R;
import app.billing.BillingManager;
import app.billing.store.PlayStore;

import com.google.android.material.tabs.TabLayout;
import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Browse plans, the plan preview and its Start. */
@RunWith(RobolectricTestRunner.class)
public class PlansFragmentTest {
    @After
    public void revoke() {
        PlayStore.revokePurchasesForTest();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int tabs(MainActivity a) {
        return ((TabLayout) a.findViewById(R.id.tab_layout_foreground)).getTabCount();
    }

    @Test
    public void freeUserGetsPreviewAndUpgradeThenBuysAndStartsThePlan() {
        // Goal "03" yields recommended plan 1 in the table below, and fitLifestyleCard opens plan
        // 1, so its badge shows.
        AppRun.introDone().putStringSet("goals", new HashSet<>(Arrays.asList("03"))).apply();
        ActivityController<MainActivity> controller = AppRun.launch();
        MainActivity a = controller.get();
        View card = a.findViewById(R.id.fitLifestyleCard);
        assertEquals("Functional Core Strength", text(card, R.id.planTitle));
        assertEquals(View.VISIBLE, card.findViewById(R.id.planProRibbon).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.recommendedLayout).getVisibility());
        a.findViewById(R.id.muscleToneUpCard).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(a) instanceof PlanPreviewFragment);
        String[] results = a.getResources().getStringArray(R.array.workout_plan_muscle_gainer_results);
        ViewGroup rows = a.findViewById(R.id.planPreviewLayout);
        // The preview lists one row per entry of the muscle gainer results array, the first row
        // holding its first entry.
        assertEquals(results.length, rows.getChildCount());
        assertEquals(results[0], text(rows.getChildAt(0), R.id.resultText));

        a.findViewById(R.id.startPlanFab).performClick();
        // For a free user Start opens the upgrade activity with source plans:MUSCLE_GAINER and
        // stores plan 4 as selected.
        assertEquals("plans:MUSCLE_GAINER", shadowOf(a).getNextStartedActivity().getStringExtra("source"));
        assertEquals(4, a.appPreferences.getSelectedWorkoutPlan());
        // Bought on the upgrade screen; back on the preview, the resume's query finds it.
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        controller.pause().resume();
        a.findViewById(R.id.startPlanFab).performClick();
        AppRun.idle();
        // Now unlocked, Start opens the overview instead: plan 2 is selected and has 56 day tabs.
        assertTrue(AppRun.shown(a) instanceof OverviewFragment);
        assertEquals(2, a.appPreferences.getSelectedWorkoutPlan());
        assertEquals(56, tabs(a));
    }

    @Test
    public void proUserTapOpensDayOverviewAndOldUserCardThePlanOfThirtyDays() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        AppRun.introDone().putBoolean("isNewUser", false).apply();
        MainActivity a = AppRun.launch().get();
        assertTrue(BillingManager.isProUnlocked(a));
        AppRun.tab(a, 1);
        AppRun.tab(a, 0);
        View card = a.findViewById(R.id.fitLifestyleCard);
        // With the yearly purchase the pro ribbon is GONE and a tap opens the overview directly,
        // not a preview.
        assertEquals(View.GONE, card.findViewById(R.id.planProRibbon).getVisibility());
        card.performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(a) instanceof OverviewFragment);
        assertEquals(1, a.appPreferences.getSelectedWorkoutPlan());
        assertEquals(42, tabs(a));
        AppRun.tab(a, 0);
        assertEquals("30-Day Challenge", text(a.findViewById(R.id.oldUsersCard), R.id.planTitle));
        a.findViewById(R.id.oldUsersCard).performClick();
        AppRun.idle();
        assertEquals(3, a.appPreferences.getSelectedWorkoutPlan());
        // The old users card opens plan 3, titled 30-Day Challenge, with 30 day tabs.
        assertEquals(30, tabs(a));
    }

    /** Back to Plans, the card of plan index, and the day tab the overview selects. */
    static int openPlan(MainActivity a, int card) {
        a.getOnBackPressedDispatcher().onBackPressed();
        AppRun.idle();
        a.findViewById(card).performClick();
        AppRun.seconds(1);
        // Tab positions are zero based, so 1 is added to give the day number.
        return a.tabLayout.getSelectedTabPosition() + 1;
    }

    @Test
    public void proUserSwitchingPlansGetsEachPlansOwnDay() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        // Day 5 is stored under currentWorkout0, the key of the plan cardioBurnerCard opens.
        AppRun.introDone().putInt("currentWorkout0", 5).apply();
        MainActivity a = AppRun.launch().get();
        a.findViewById(R.id.cardioBurnerCard).performClick();
        AppRun.seconds(1);
        assertEquals(5, a.tabLayout.getSelectedTabPosition() + 1);
        // Muscle Gainer, never opened before: its first day.
        assertEquals(1, openPlan(a, R.id.muscleToneUpCard));
        // Opening muscle gainer stores its day 1 under currentWorkout2, apart from the cardio
        // plan's day 5, so switching back and forth keeps each plan's day.
        assertEquals(1, AppRun.prefs().getInt("currentWorkout2", 0));
        assertEquals(5, openPlan(a, R.id.cardioBurnerCard));
        assertEquals(1, openPlan(a, R.id.muscleToneUpCard));
        a.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(a) instanceof WorkoutFragment);
    }

    @Test
    public void recommendedPlanFromGoalsThenFromLastFinishedPlan() {
        AppRun.introDone().apply();
        PlansFragment f = (PlansFragment) AppRun.shown(AppRun.launch().get());
        // goals[i] must yield plan[i]: for example an empty set yields 4, {"03"} yields 1 and
        // {"04", "11", "22"} yields 2.
        String[][] goals = {{}, {"00"}, {"03"}, {"04"}, {"02", "13"}, {"00", "14"}, {"04", "11", "22"}};
        int[] plan = {4, 0, 1, 2, 1, 0, 2};
        for (int i = 0; i < goals.length; i++) {
            AppRun.prefs().edit().putStringSet("goals", new HashSet<>(Arrays.asList(goals[i]))).apply();
            assertEquals(plan[i], f.plansViewModel.getRecommendedPlan());
        }
        // A finished plan 0 or 1 recommends plan 2, plan 2 plan 1, plan 3 plan 0.
        int[] badged = {2, 2, 1, 0};
        for (int last = 0; last < 4; last++) {
            // Every badge is hidden first so only updateRecommendedBadge can show one; exactly
            // card badged[last] of the first three must then show it, e.g. lastFinishedPlan 3
            // badges card 0.
            for (View card : f.planCards) card.findViewById(R.id.recommendedLayout).setVisibility(View.GONE);
            AppRun.prefs().edit().putInt("lastFinishedPlan", last).apply();
            f.updateRecommendedBadge();
            for (int c = 0; c < 3; c++) {
                assertEquals(c == badged[last], f.planCards.get(c).findViewById(R.id.recommendedLayout).getVisibility() == View.VISIBLE);
            }
        }
    }
}

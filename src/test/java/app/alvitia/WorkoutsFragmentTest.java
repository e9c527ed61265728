/*
 * Robolectric tests of the workout list on tab 1: its item count, the plan card at position 12,
 * the locking of pro workouts for users without pro, the landscape rows of two cards and the tag
 * filter. library() launches MainActivity, switches to the list and returns its RecyclerView,
 * whose context is the activity the tests query afterwards. Items are bound through AppRun.item,
 * and texts are read with PlansFragmentTest.text. Each test applies its preferences and any
 * purchase before launching, and revoke() clears purchases afterwards.
 */
package app.alvitia;

import static app.alvitia.PlansFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import abexercises.absworkout.sixpack.abs.R;
import app.billing.store.PlayStore;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WorkoutsFragmentTest {
    @After
    public void revoke() {
        PlayStore.revokePurchasesForTest();
    }

    /**
     * The launch happens here, so tests set the intro flag, goals and purchases before calling it.
     */
    private static RecyclerView library() {
        MainActivity a = AppRun.launch().get();
        AppRun.tab(a, 1);
        return a.findViewById(R.id.workoutsRecycler);
    }

    @Test
    public void libraryLocksProWorkoutsAndOpensFreeOnesOverview() {
        AppRun.introDone().apply();
        RecyclerView list = library();
        MainActivity a = (MainActivity) list.getContext();
        // 30 workouts, and the recommended-plan card at 12 while no plan is chosen.
        assertEquals(31, list.getAdapter().getItemCount());
        // Position 13 is the first item after the plan card.
        View locked = AppRun.item(list, 13);
        assertEquals("Abs Workout 2", text(locked, R.id.workoutTitle));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.workoutProRibbon).getVisibility());
        locked.performClick();
        // For a user without pro, a click on a locked workout starts another activity instead of
        // opening the workout; the source extra names the list and the workout.
        assertEquals("workouts WORKOUT_2", shadowOf(a).getNextStartedActivity().getStringExtra("source"));
        View first = AppRun.item(list, 0);
        // Item 0 is workout index 0, the five-exercise workout run in WorkoutFragmentTest, and its
        // card reads 3 min.
        assertEquals("3 min", text(first, R.id.workoutDuration));
        first.performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(a) instanceof OverviewFragment);
        assertEquals(0, AppRun.prefs().getInt("selectedWorkout", -1));
        View header = a.findViewById(R.id.overview_header);
        // The header values are joined by spaces: 5 exercises, 3 minutes and 42 calories.
        assertEquals("5 3 42", text(header, R.id.number_of_exercise_value) + " " + text(header, R.id.workout_duration_value) + " " + text(header, R.id.calories_that_will_be_burned));
    }

    @Test
    public void planCardPreviewsGatesAndStartsTheRecommendedPlan() {
        // Goal 04 makes Muscle Gainer the recommended plan, which the card at 12 shows.
        AppRun.introDone().putStringSet("goals", java.util.Set.of("04")).apply();
        ActivityController<MainActivity> controller = AppRun.launch();
        MainActivity a = controller.get();
        AppRun.tab(a, 1);
        View card = AppRun.item(a.findViewById(R.id.workoutsRecycler), 12);
        assertEquals("Muscle Gainer", text(card, R.id.planTitle));
        // The click opens the plan preview, whose first row holds the first of the plan's result
        // strings.
        card.performClick();
        AppRun.idle();
        String[] results = a.getResources().getStringArray(R.array.workout_plan_muscle_gainer_results);
        assertEquals(results[0], text(((ViewGroup) a.findViewById(R.id.planPreviewLayout)).getChildAt(0), R.id.resultText));
        // Without pro, the start button starts another activity whose source extra is
        // plans:MUSCLE_GAINER.
        a.findViewById(R.id.startPlanFab).performClick();
        assertEquals("plans:MUSCLE_GAINER", shadowOf(a).getNextStartedActivity().getStringExtra("source"));
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        // Pausing and resuming lets the activity take in the new purchase before the second press,
        // matching BillingManagerTest, where pro follows the store on resume.
        controller.pause().resume();
        a.findViewById(R.id.startPlanFab).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(a) instanceof OverviewFragment);
        // With pro the plan starts: the overview opens and selected plan 2 is stored.
        assertEquals(2, a.appPreferences.getSelectedWorkoutPlan());
    }

    @Test
    public void proUsersPlanCardOpensThatPlansOverviewAndStartsItsFirstDay() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        // Goal 03 recommends plan 1 instead.
        AppRun.introDone().putStringSet("goals", java.util.Set.of("03")).apply();
        RecyclerView list = library();
        MainActivity a = (MainActivity) list.getContext();
        AppRun.item(list, 12).performClick();
        AppRun.seconds(1);
        assertTrue(AppRun.shown(a) instanceof OverviewFragment);
        assertEquals(1, a.appPreferences.getSelectedWorkoutPlan());
        // The overview gets one tab per plan day, 42 in all, with the first day selected.
        assertEquals(42, a.tabLayout.getTabCount());
        assertEquals(0, a.tabLayout.getSelectedTabPosition());
        a.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(a) instanceof WorkoutFragment);
        // Starting from the plan's overview runs workout 1 and keeps the day tabs visible.
        assertEquals(1, a.workoutViewModel.currentWorkout.getValue().intValue());
        assertTrue(a.workoutViewModel.showTabLayout.getValue());
    }

    @Test
    public void proUserHasEveryWorkoutUnlocked() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        AppRun.introDone().apply();
        // With pro, the same position 13 shows no ribbon and opens directly, storing
        // selectedWorkout 1.
        View second = AppRun.item(library(), 13);
        assertEquals(View.GONE, second.findViewById(R.id.workoutProRibbon).getVisibility());
        second.performClick();
        AppRun.idle();
        assertEquals(1, AppRun.prefs().getInt("selectedWorkout", -1));
    }

    /** In landscape the row after the plan card holds two workouts; each opens its own. */
    @Test
    @Config(qualifiers = "land")
    public void landscapeTwoCardRowListsEachWorkoutOnceAndOpensTheTappedOne() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        AppRun.introDone().apply();
        RecyclerView list = library();
        java.util.Set<String> titles = new java.util.HashSet<>();
        // Every adapter position is bound and checked for all three title ids: the portrait card
        // and the two halves of a landscape row. findViewById gives null for any id a row doesn't
        // use.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            for (int id : new int[] {R.id.workoutTitle, R.id.firstWorkoutTitle, R.id.secondWorkoutTitle}) {
                View title = AppRun.item(list, i).findViewById(id);
                // HashSet.add returns false on a repeat, so any workout shown twice fails the test
                // here.
                if (title != null) assertTrue(titles.add(((android.widget.TextView) title).getText().toString()));
            }
        }
        // All 30 workouts appear once each, even though rows of two take fewer positions.
        assertEquals(30, titles.size());
        View row = AppRun.item(list, 13);
        row.findViewById(R.id.secondWorkoutCard).performClick();
        AppRun.idle();
        MainActivity a = (MainActivity) list.getContext();
        assertTrue(AppRun.shown(a) instanceof OverviewFragment);
        // The overview opened from the second card has to carry that card's title in
        // WorkoutListViewModel, so the two cards of one row never open the same workout.
        assertEquals(text(row, R.id.secondWorkoutTitle), new androidx.lifecycle.ViewModelProvider(a).get(app.viewmodel.WorkoutListViewModel.class).title);
    }

    @Test
    public void tagFilterShowsWorkoutsWithAnySelectedTag() {
        AppRun.introDone().apply();
        RecyclerView list = library();
        ViewGroup tags = ((MainActivity) list.getContext()).findViewById(R.id.workoutTagsLayout);
        // Tag 3 "16 min and more" is computed from the exercises; tag 10 "Strength" is fixed.
        tags.getChildAt(3).performClick();
        AppRun.idle();
        // Tag 3 alone leaves two workouts and no plan card.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Abs Workout 24", text(AppRun.item(list, 0), R.id.workoutTitle));
        assertEquals("16 min", text(AppRun.item(list, 1), R.id.workoutDuration));
        tags.getChildAt(10).performClick();
        AppRun.idle();
        // Either tag; Abs Workout 28 has both and is listed once.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Abs Workout 16", text(AppRun.item(list, 2), R.id.workoutTitle));
        tags.getChildAt(3).performClick();
        AppRun.idle();
        // Dropping tag 3 leaves Strength alone at 6; with the 2 workouts of tag 3 and the one they
        // share, 6 + 2 − 1 gives the 7 above.
        assertEquals(6, list.getAdapter().getItemCount());
        tags.getChildAt(10).performClick();
        // Tag 10 is deselected and tag 8 selected before a single idle, so only tag 8 is on.
        tags.getChildAt(8).performClick();
        AppRun.idle();
        // "100–250 kcal": the 18 workouts of 12 exercises or more (12 give 100), and the plan card.
        assertEquals(19, list.getAdapter().getItemCount());
    }
}

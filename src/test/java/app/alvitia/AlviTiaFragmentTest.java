/*
 * Robolectric tests of the more-apps screen opened from the drawer: openMoreApps skips the intro,
 * launches MainActivity and clicks drawer_more_apps, then each test clicks cards or their buttons
 * and checks the intent that was started.
 */
package app.alvitia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abexercises.absworkout.sixpack.abs.R;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlviTiaFragmentTest {
    private static MainActivity openMoreApps() {
        AppRun.introDone().apply();
        MainActivity activity = AppRun.launch().get();
        activity.findViewById(R.id.drawer_more_apps).performClick();
        AppRun.idle();
        return activity;
    }

    @Test
    public void cardsAndTheirButtonsOpenTheStorePages() {
        MainActivity activity = openMoreApps();
        assertTrue(AppRun.shown(activity) instanceof AlviTiaFragment);
        activity.findViewById(R.id.nightShiftAlviTia).performClick();
        // A whole card and the alviTiaBtn inside another card both start an activity whose data is
        // that app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.lannero.eyeshield",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.calorieCounterAlviTia).findViewById(R.id.alviTiaBtn).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=nutrition.healthy.diet.dietplan.caloriecounter",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Back from the more-apps screen returns to PlansFragment.
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof PlansFragment);
    }

    @Test
    public void withoutBrowserNothingOpens() {
        MainActivity activity = openMoreApps();
        // With checkActivities(true) an intent no activity resolves fails to start; the click must
        // then start nothing and leave the more-apps screen shown.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.diaryAlviTia).performClick();
        AppRun.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(AppRun.shown(activity) instanceof AlviTiaFragment);
    }
}

/*
 * Robolectric tests for the rating prompts shown after finishing a workout.
 * AppRun.finishFirstWorkout seeds preferences with a finish count, and the tests tell which prompt
 * is up by the attached DialogFragment. RateDialog asks for stars, GoogleRateDialog leads to the
 * store and SuggestionsDialog to a feedback mail. The rating is stored under "starRating", and
 * "isRatingDisabled" is read as true while prompts are still on, since "later" leaves it true and
 * rating or "never" sets it false. Without a store app the store's web page opens instead; without
 * a mail app nothing opens.
 */
package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abexercises.absworkout.sixpack.abs.R;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * Returns the class of the first attached DialogFragment, or null when none is attached.
     */
    private static Class<?> prompt(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) return fragment.getClass();
        }
        return null;
    }

    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppRun.idle();
    }

    /**
     * Finishes the first workout with a finish count of 0, expects the star prompt, sets the
     * rating bar and checks the stored whole-star value.
     */
    private static MainActivity rateFirstWorkout(float stars) {
        MainActivity activity = AppRun.finishFirstWorkout(AppRun.introDone(), 0);
        assertEquals(RateDialog.class, prompt(activity));
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar)).setRating(stars);
        AppRun.idle();
        // The float is truncated, so a rating of 3.0 stores 3.
        assertEquals((int) stars, AppRun.prefs().getInt("starRating", 0));
        return activity;
    }

    @Test
    public void fiveStarsAfterTheFirstWorkoutOpenTheStorePage() {
        MainActivity activity = rateFirstWorkout(5);
        // Five stars replace the star prompt with the store prompt.
        assertEquals(GoogleRateDialog.class, prompt(activity));
        click(R.id.google_dialog_button_rate);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        // Rating through the store turns the prompts off and leaves no prompt attached.
        assertFalse(AppRun.prefs().getBoolean("isRatingDisabled", true));
        assertNull(prompt(activity));
    }

    @Test
    public void fewerStarsLeadToTheFeedbackMail() {
        MainActivity activity = rateFirstWorkout(3);
        // Three stars lead to the suggestions prompt instead of the store one.
        assertEquals(SuggestionsDialog.class, prompt(activity));
        click(R.id.dialog_suggestions_positive_button);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@fitness.example", mail.getDataString());
        // The subject ends with the device info that SuggestionsDialog itself builds.
        assertEquals("Abs Workout feedback " + SuggestionsDialog.getDeviceInfo(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(AppRun.prefs().getBoolean("isRatingDisabled", true));
        assertNull(prompt(activity));
    }

    @Test
    public void promptsFollowTheFinishCountAndTheStoredRating() {
        // Each row holds the finish count, the stored rating, isRatingDisabled and the expected
        // prompt. After 7 finishes, 3 stars bring the star prompt and 5 stars the store prompt;
        // after 2 finishes nothing shows, and with prompts turned off nothing shows.
        Object[][] cases = {{7, 3, true, RateDialog.class}, {7, 5, true, GoogleRateDialog.class}, {2, 5, true, null},
                {0, 0, false, null}};
        for (Object[] c : cases) {
            // Preferences are cleared per row so that each row starts only from its own seeded
            // values.
            AppRun.prefs().edit().clear().apply();
            MainActivity activity = AppRun.finishFirstWorkout(AppRun.introDone().putInt("starRating", (int) c[1])
                    .putBoolean("isRatingDisabled", (boolean) c[2]), (int) c[0]);
            assertEquals("after " + c[0], c[3], prompt(activity));
        }
    }

    @Test
    public void laterKeepsThePromptsOnAndNeverTurnsThemOff() {
        // With 5 stars already stored, one finish brings the store prompt directly.
        AppRun.finishFirstWorkout(AppRun.introDone().putInt("starRating", 5), 1);
        click(R.id.google_dialog_button_later);
        assertTrue(AppRun.prefs().getBoolean("isRatingDisabled", true));

        AppRun.prefs().edit().clear().apply();
        MainActivity activity = AppRun.finishFirstWorkout(AppRun.introDone().putInt("starRating", 5), 1);
        click(R.id.google_dialog_buttom_never);
        assertFalse(AppRun.prefs().getBoolean("isRatingDisabled", true));
        assertNull(prompt(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutStoreAppTheBrowserOpensAndWithoutMailAppNothingOpens() {
        // Activity checking makes unhandled intents fail; only the browser is registered for the
        // store's web page, so the store app intent has nowhere to go.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String page = "https://play.google.com/store/apps/details?id=" + RuntimeEnvironment.getApplication().getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        MainActivity activity = AppRun.finishFirstWorkout(AppRun.introDone().putInt("starRating", 5), 1);
        click(R.id.google_dialog_button_rate);
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());

        AppRun.prefs().edit().clear().apply();
        // Two stars lead to suggestions; with no mail app registered nothing starts, yet the
        // prompts still turn off.
        activity = AppRun.finishFirstWorkout(AppRun.introDone().putInt("starRating", 2), 1);
        click(R.id.dialog_suggestions_positive_button);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppRun.prefs().getBoolean("isRatingDisabled", true));
        assertNull(prompt(activity));
    }
}

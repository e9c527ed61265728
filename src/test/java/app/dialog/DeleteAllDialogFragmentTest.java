/*
 * Robolectric tests for the delete-all-data dialog reached from the settings drawer. Each test
 * seeds preferences through AppRun.introDone(), launches MainActivity, opens the dialog with
 * openDeleteAll and presses one of its two buttons. It then checks the stored preferences, the
 * next started activity and that the dialog closed. The positive button is expected to wipe user
 * data but keep a recorded purchase flag, mark the user as new and start IntroActivity, while the
 * negative button leaves everything as it was. Purchases granted through PlayStore are revoked
 * after every test so they can't carry into the next one.
 */
package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abexercises.absworkout.sixpack.abs.R;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import app.billing.store.PlayStore;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.IntroActivity;
import com.lannero.workout.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeleteAllDialogFragmentTest {
    @After
    public void tearDown() {
        PlayStore.revokePurchasesForTest();
    }

    /**
     * Clicks the settings entry, then the delete-all row, idling after each so the settings screen
     * exists before its row is looked up. Returns the most recently shown dialog, which callers
     * take to be the delete-all one.
     */
    private static Dialog openDeleteAll(MainActivity activity) {
        activity.findViewById(R.id.drawer_settings).performClick();
        AppRun.idle();
        activity.findViewById(R.id.fragment_settings_delete_all_data_layout).performClick();
        AppRun.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void deleteAllKeepsOnlyTheOldPurchaseAndRestartsTheIntro() {
        // The granted purchase has to survive the wipe, as the check on "itemPurchased:abw.all"
        // below shows.
        PlayStore.grantPurchaseForTest("abw.all");
        AppRun.introDone().putInt("weight", 80000).putInt("numberOfFinishedWorkouts", 5).apply();
        MainActivity activity = AppRun.launch().get();
        Dialog dialog = openDeleteAll(activity);
        dialog.findViewById(R.id.dialog_delete_all_positive_button).performClick();
        AppRun.idle();

        SharedPreferences prefs = AppRun.prefs();
        assertTrue(prefs.getBoolean("itemPurchased:abw.all", false));
        assertTrue(prefs.getBoolean("isNewUser", false));
        assertTrue(prefs.contains("first_enter_time"));
        // Weight, the finished-workout count and the intro flag must all be gone; any one left
        // over fails the test.
        assertFalse(prefs.contains("weight") || prefs.contains("numberOfFinishedWorkouts") || prefs.contains("introShown"));
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void afterDeleteAllAndTheIntroScreensShowTheNewData() {
        // Seeds imperial units, a weight of 90719, gender false and voice guide off. The
        // assertions at the end expect 60 kg, Male and voice guide on instead, so the seeded
        // values must not survive the wipe plus intro.
        AppRun.introDone().putBoolean("weightUnitMetric", false).putInt("weight", 90719)
                .putBoolean("gender", false).putBoolean("VoiceGuideOn", false).apply();
        ActivityController<MainActivity> main = AppRun.launch();
        openDeleteAll(main.get()).findViewById(R.id.dialog_delete_all_positive_button).performClick();
        AppRun.idle();
        // The intro is built from the very intent MainActivity started, and main is paused as if
        // the intro were in front of it.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        main.pause();
        // the intro with its first choices
        int[] clicks = {R.id.loseWeightCard, R.id.btnNext, R.id.chooseWeightCardIntro, R.id.dialogWeightLogBtnPositive,
                R.id.chooseHeightCardIntro, R.id.dialogHeightLogBtnPositive, R.id.chooseGenderCardIntro,
                R.id.dialogChooseGenderBtnPositive, R.id.btnNext, R.id.difficultyLevelIntermediateCardIntro, R.id.btnNext};
        // Each id is looked up on the intro first; when it isn't there, it belongs to the dialog
        // that the previous click opened.
        for (int id : clicks) {
            View view = intro.findViewById(id);
            (view != null ? view : ShadowDialog.getLatestDialog().findViewById(id)).performClick();
            AppRun.idle();
        }
        // The last Next ends the intro, and only then is main resumed to read the settings screen.
        assertTrue(intro.isFinishing());
        main.resume();
        AppRun.idle();
        MainActivity activity = main.get();
        assertEquals("Last: 60kg", ((TextView) activity.findViewById(R.id.fragment_settings_weight_subtitle)).getText().toString());
        assertEquals("Male", ((TextView) activity.findViewById(R.id.fragment_settings_gender_subtitle)).getText().toString());
        assertTrue(activity.voiceViewModel.voiceGuideOn.getValue());
    }

    @Test
    public void cancelKeepsTheData() {
        AppRun.introDone().putInt("weight", 80000).apply();
        MainActivity activity = AppRun.launch().get();
        Dialog dialog = openDeleteAll(activity);
        dialog.findViewById(R.id.dialog_delete_all_negative_button).performClick();
        AppRun.idle();
        // Cancel keeps the seeded weight and the intro flag and starts no other activity.
        assertEquals(80000, AppRun.prefs().getInt("weight", 0));
        assertTrue(AppRun.prefs().getBoolean("introShown", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }
}

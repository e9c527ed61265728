/*
 * Robolectric tests of the settings screen: stored profile values shown as subtitles, the gender
 * dialog, back navigation, the FAQ link and the manage-subscriptions row. The static helpers
 * openSettings, text and showsText can be called from other test classes. Each test writes its
 * preferences, and grants any purchase, before launching, because openSettings launches the
 * activity itself. tearDown revokes granted purchases so the next test starts unlocked.
 */
package app.alvitia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abexercises.absworkout.sixpack.abs.R;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.billing.store.PlayStore;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @After
    public void tearDown() {
        PlayStore.revokePurchasesForTest();
    }

    /**
     * Launches the activity inside this call, so preferences and purchases must already be in
     * place.
     */
    static MainActivity openSettings() {
        MainActivity activity = AppRun.launch().get();
        activity.findViewById(R.id.drawer_settings).performClick();
        AppRun.idle();
        return activity;
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly; it returns at the first match, and a view that is no ViewGroup ends the loop at
     * once.
     */
    static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void settingsShowStoredProfileAndFollowTheGenderDialog() {
        // Weight is stored in grams and height in millimetres: 90719 reads as 200lbs with imperial
        // units (90.719 kg / 0.4536), and 1815 as 181cm; gender false shows as Female.
        AppRun.introDone().putBoolean("weightUnitMetric", false).putInt("weight", 90719)
                .putInt("height", 1815).putBoolean("gender", false).apply();
        MainActivity activity = openSettings();
        assertTrue(AppRun.shown(activity) instanceof SettingsFragment);
        assertEquals("Last: 200lbs", text(activity, R.id.fragment_settings_weight_subtitle));
        assertEquals("Last: 181cm", text(activity, R.id.fragment_settings_height_subtitle));
        assertEquals("Female", text(activity, R.id.fragment_settings_gender_subtitle));
        // Without a legacy purchase the manage-subscriptions row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.manageSubscriptionsRoot).getVisibility());

        activity.findViewById(R.id.fragment_settings_gender_layout).performClick();
        AppRun.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.male).performClick();
        dialog.findViewById(R.id.dialogChooseGenderBtnPositive).performClick();
        AppRun.idle();
        assertEquals("Male", text(activity, R.id.fragment_settings_gender_subtitle));

        activity.getOnBackPressedDispatcher().onBackPressed();
        AppRun.idle();
        // Back from settings opened over the default tab lands on PlansFragment.
        assertTrue(AppRun.shown(activity) instanceof PlansFragment);
    }

    @Test
    public void backGoesToTheTabTheDrawerWasOpenedOver() {
        AppRun.introDone().apply();
        MainActivity activity = AppRun.launch().get();
        // Tab 1 is visited before the More tab (3), so back must return to tab 1 and its
        // WorkoutsFragment, not to More.
        AppRun.tab(activity, 1);
        AppRun.tab(activity, 3);
        activity.findViewById(R.id.drawer_settings).performClick();
        AppRun.idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppRun.idle();
        assertTrue(AppRun.shown(activity) instanceof WorkoutsFragment);
        assertEquals(1, (int) activity.bottomNavigationViewModel.selectedTab.getValue());
    }

    @Test
    public void faqOpensTheLinkOrSaysNoBrowser() {
        AppRun.introDone().apply();
        MainActivity activity = openSettings();
        activity.findViewById(R.id.fragment_settings_faq_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.faq_link), intent.getDataString());

        // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, which stands for a device with no browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.fragment_settings_faq_layout).performClick();
        AppRun.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Here the message appears as text somewhere in the window, so showsText searches the
        // decor view rather than the latest toast.
        assertTrue(showsText(activity.getWindow().getDecorView(), activity.getString(R.string.unable_to_open_browser)));
    }

    @Test
    public void manageSubscriptionsOnlyWithALegacyPurchase() {
        // Granting "abw.all" before launch is what makes the manage-subscriptions row visible.
        PlayStore.grantPurchaseForTest("abw.all");
        AppRun.introDone().apply();
        MainActivity activity = openSettings();
        View row = activity.findViewById(R.id.manageSubscriptionsRoot);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // The sku parameter is empty; only the package name fills the link.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=&package=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row.performClick();
        // For this row the failure appears as a toast, and its wording differs from the FAQ's
        // message.
        assertEquals("Cant open the browser", ShadowToast.getTextOfLatestToast());
    }
}

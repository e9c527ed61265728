/*
 * Robolectric tests of the weight, height, gender and body-measurement dialogs: the units they
 * store, what they draw on the statistics charts, and that cancel or back undoes or closes them.
 * click presses a view on the screen or in the latest dialog and returns the latest dialog, so
 * opening a dialog and getting hold of it take one step. pick turns a NumberPicker and fires its
 * listener directly. statistics opens tab 2, and openFromSettings opens a settings row through the
 * drawer. Stored values are read from AppRun.prefs, with date keys ending in TODAY.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abexercises.absworkout.sixpack.abs.R;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import app.billing.store.PlayStore;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BodyLogDialogsTest {
    /**
     * LocalDate.toString gives the ISO year-month-day form, matching the date suffix of the keys
     * the dialogs write.
     */
    private static final String TODAY = LocalDate.now().toString();
    private MainActivity activity;

    @After
    public void revoke() {
        PlayStore.revokePurchasesForTest();
    }

    /** Clicks a view of the screen, or of the latest dialog when dialog is true; returns that dialog. */
    private Dialog click(boolean dialog, int id) {
        (dialog ? ShadowDialog.getLatestDialog().findViewById(id) : activity.findViewById(id)).performClick();
        AppRun.idle();
        // If the click opened no dialog, this is the previous latest dialog, or null.
        return ShadowDialog.getLatestDialog();
    }

    /** Turns a picker of the latest dialog to value as the user does; returns its old value. */
    private static int pick(int id, int value) {
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(id);
        int old = picker.getValue();
        picker.setValue(value);
        // NumberPicker.setValue doesn't notify its listener, so the change a user would cause is
        // delivered directly with the old and new values.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
        return old;
    }

    private float lastY(int chartId) {
        List<? extends Entry> entries = ((Chart<?>) activity.findViewById(chartId)).getData().getDataSets().get(0).getEntries();
        // This is the Y of the newest entry in the first data set, the point just logged.
        return entries.get(entries.size() - 1).getY();
    }

    private void statistics() {
        activity = AppRun.launch().get();
        AppRun.tab(activity, 2);
    }

    private Dialog openFromSettings(int row) {
        activity = AppRun.launch().get();
        click(false, R.id.drawer_settings);
        return click(false, row);
    }

    @Test
    public void weightLoggedInLbsShowsOnTheChartAndGivesTheBmi() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        AppRun.introDone().apply();
        statistics();
        // The tracker is opened from its title row before its log button is pressed.
        click(false, R.id.weightTrackerTitleAndArrowParent);
        Dialog dialog = click(false, R.id.btnLogWeight);
        assertEquals(500, ((NumberPicker) dialog.findViewById(R.id.weightPicker)).getMaxValue());
        pick(R.id.weightUnitPicker, 1);
        assertEquals(132, pick(R.id.weightPicker, 176)); // the default 60 kg in lbs
        click(true, R.id.dialogWeightLogBtnPositive);

        SharedPreferences prefs = AppRun.prefs();
        // 176 lbs × 453.59237 g is 79832.26 g, stored as 79832.
        assertEquals(79832, prefs.getInt("weight", 0)); // grams
        assertEquals(79832, prefs.getInt("date" + TODAY, 0));
        assertFalse(prefs.getBoolean("weightUnitMetric", true));
        assertEquals("Last: 176lbs", ((TextView) activity.findViewById(R.id.weightSubtitle)).getText().toString());
        // The weight chart shows the value in the chosen unit, lbs, not grams.
        assertEquals(176f, lastY(R.id.weightChart), 0f);
        // toGrams(176) / 1000 = 79 kg over the default 1.70 m
        assertEquals(79f / (1.7f * 1.7f), lastY(R.id.bmiChart), 0.001f);
    }

    @Test
    public void cancellingTheWeightDialogRevertsItsLiveChanges() {
        AppRun.introDone().putInt("weight", 70000).apply();
        statistics();
        // Here the log button is pressed directly, with no tracker row opened first.
        click(false, R.id.btnLogWeight);
        pick(R.id.weightUnitPicker, 1);
        // 200 lbs × 453.59237 g is 90718.47 g, stored as 90718.
        pick(R.id.weightPicker, 200);
        assertEquals(90718, AppRun.prefs().getInt("weight", 0)); // written while turning
        click(true, R.id.dialogWeightLogBtnNegative);
        // Cancel puts back the stored weight and unit and writes no entry for today.
        assertEquals(70000, AppRun.prefs().getInt("weight", 0));
        assertTrue(AppRun.prefs().getBoolean("weightUnitMetric", false));
        assertEquals(0, AppRun.prefs().getInt("date" + TODAY, 0));
    }

    @Test
    public void heightIsStoredInMillimetresAndCancelRestoresIt() {
        AppRun.introDone().apply();
        Dialog dialog = openFromSettings(R.id.fragment_settings_height_layout);
        assertEquals(500, ((NumberPicker) dialog.findViewById(R.id.heightPicker)).getMaxValue());
        pick(R.id.heightUnitPicker, 1);
        assertEquals(67, pick(R.id.heightPicker, 70)); // 1700 mm in inches, rounded
        click(true, R.id.dialogHeightLogBtnPositive);
        // 70 in × 25.4 is 1778 mm.
        assertEquals(1778, AppRun.prefs().getInt("height", 0));
        assertFalse(AppRun.prefs().getBoolean("heightUnitMetric", true));

        click(false, R.id.fragment_settings_height_layout);
        pick(R.id.heightUnitPicker, 0);
        // Back in centimetres, 1778 mm shows as 177, so the picker drops the fraction rather than
        // rounding.
        assertEquals(177, pick(R.id.heightPicker, 190));
        click(true, R.id.dialogHeightLogBtnNegative);
        // Cancel keeps the 1778 mm and the imperial unit stored before.
        assertEquals(1778, AppRun.prefs().getInt("height", 0));
        assertFalse(AppRun.prefs().getBoolean("heightUnitMetric", true));
    }

    @Test
    public void genderIsStoredAndCancelRestoresIt() {
        AppRun.introDone().apply();
        Dialog dialog = openFromSettings(R.id.fragment_settings_gender_layout);
        // Male is checked at first; it maps to true, since saving female stores false.
        assertTrue(((RadioButton) dialog.findViewById(R.id.male)).isChecked());
        click(true, R.id.female);
        click(true, R.id.dialogChooseGenderBtnPositive);
        assertFalse(AppRun.prefs().getBoolean("gender", true));

        dialog = click(false, R.id.fragment_settings_gender_layout);
        assertTrue(((RadioButton) dialog.findViewById(R.id.female)).isChecked());
        click(true, R.id.male);
        click(true, R.id.dialogChooseGenderBtnNegative);
        // Cancelling after picking male leaves the stored false unchanged.
        assertFalse(AppRun.prefs().getBoolean("gender", true));
    }

    @Test
    public void proUserLogsABodyMeasurement() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        AppRun.introDone().apply();
        statistics();
        click(false, R.id.bodyMeasurementTitleAndArrowParent);
        // Hips is chosen as the measurement before the log button is pressed.
        activity.findViewById(R.id.bodyMeasurementHips).findViewById(R.id.optionText).performClick();
        Dialog dialog = click(false, R.id.btnLogSize);
        assertEquals("Hips", ((TextView) dialog.findViewById(R.id.viewMeasurementTitle)).getText().toString());
        assertEquals(300, ((NumberPicker) dialog.findViewById(R.id.bodyMeasurementValuePicker)).getMaxValue());
        pick(R.id.bodyMeasurementValuePicker, 95);
        click(true, R.id.dialogBodyMeasurementLogBtnPositive);
        assertEquals(950, AppRun.prefs().getInt("HIPSLog" + TODAY, 0)); // millimetres
        // The chart shows centimetres, so the stored 950 mm comes back as 95.
        assertEquals(95f, lastY(R.id.bodyMeasurementChart), 0f);
    }

    @Test
    public void backClosesEachLogDialogAndItsFragment() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        AppRun.introDone().apply();
        statistics();
        click(false, R.id.weightTrackerTitleAndArrowParent);
        click(false, R.id.bodyMeasurementTitleAndArrowParent);
        // Back is pressed on each dialog that a click returns, and each has to close its fragment
        // with it.
        click(false, R.id.btnLogWeight).onBackPressed();
        click(false, R.id.btnLogSize).onBackPressed();
        click(false, R.id.drawer_settings);
        click(false, R.id.fragment_settings_height_layout).onBackPressed();
        AppRun.idle();
        // After idling, none of the three log dialog fragments may remain in the fragment manager.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof WeightLogDialog || f instanceof BodyMeasurementDialog || f instanceof HeightLogDialog));
    }
}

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
    private static final String TODAY = LocalDate.now().toString();
    private MainActivity activity;

    @After
    public void revoke() {
        PlayStore.revokePurchasesForTest();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        AppRun.idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppRun.idle();
    }

    /** Turns a picker's wheel to value as the user does. */
    private static void pick(Dialog dialog, int id, int value) {
        NumberPicker picker = dialog.findViewById(id);
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static int picked(Dialog dialog, int id) {
        return ((NumberPicker) dialog.findViewById(id)).getValue();
    }

    private float lastY(int chartId) {
        List<? extends Entry> entries = ((Chart<?>) activity.findViewById(chartId)).getData().getDataSets().get(0).getEntries();
        return entries.get(entries.size() - 1).getY();
    }

    private Dialog openFromSettings(int row) {
        activity = AppRun.launch().get();
        click(R.id.drawer_settings);
        click(row);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void weightLoggedInLbsShowsOnTheChartAndGivesTheBmi() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        AppRun.introDone().apply();
        activity = AppRun.launch().get();
        AppRun.tab(activity, 2);
        click(R.id.weightTrackerTitleAndArrowParent);
        click(R.id.btnLogWeight);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(500, ((NumberPicker) dialog.findViewById(R.id.weightPicker)).getMaxValue());
        pick(dialog, R.id.weightUnitPicker, 1);
        assertEquals(132, picked(dialog, R.id.weightPicker)); // the default 60 kg in lbs
        pick(dialog, R.id.weightPicker, 176);
        click(dialog, R.id.dialogWeightLogBtnPositive);

        SharedPreferences prefs = AppRun.prefs();
        assertEquals(79832, prefs.getInt("weight", 0)); // grams
        assertEquals(79832, prefs.getInt("date" + TODAY, 0));
        assertFalse(prefs.getBoolean("weightUnitMetric", true));
        assertEquals("Last: 176lbs", ((TextView) activity.findViewById(R.id.weightSubtitle)).getText().toString());
        assertEquals(176f, lastY(R.id.weightChart), 0f);
        // toGrams(176) / 1000 = 79 kg over the default 1.70 m
        assertEquals(79f / (1.7f * 1.7f), lastY(R.id.bmiChart), 0.001f);
    }

    @Test
    public void cancellingTheWeightDialogRevertsItsLiveChanges() {
        AppRun.introDone().putInt("weight", 70000).apply();
        activity = AppRun.launch().get();
        AppRun.tab(activity, 2);
        click(R.id.btnLogWeight);
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, R.id.weightUnitPicker, 1);
        pick(dialog, R.id.weightPicker, 200);
        assertEquals(90718, AppRun.prefs().getInt("weight", 0)); // written while turning
        click(dialog, R.id.dialogWeightLogBtnNegative);
        assertEquals(70000, AppRun.prefs().getInt("weight", 0));
        assertTrue(AppRun.prefs().getBoolean("weightUnitMetric", false));
        assertEquals(0, AppRun.prefs().getInt("date" + TODAY, 0));
    }

    @Test
    public void heightIsStoredInMillimetresAndCancelRestoresIt() {
        AppRun.introDone().apply();
        Dialog dialog = openFromSettings(R.id.fragment_settings_height_layout);
        assertEquals(500, ((NumberPicker) dialog.findViewById(R.id.heightPicker)).getMaxValue());
        assertEquals(170, picked(dialog, R.id.heightPicker));
        pick(dialog, R.id.heightUnitPicker, 1);
        assertEquals(67, picked(dialog, R.id.heightPicker)); // 1700 mm in inches, rounded
        pick(dialog, R.id.heightPicker, 70);
        click(dialog, R.id.dialogHeightLogBtnPositive);
        assertEquals(1778, AppRun.prefs().getInt("height", 0));
        assertFalse(AppRun.prefs().getBoolean("heightUnitMetric", true));

        click(R.id.fragment_settings_height_layout);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(70, picked(dialog, R.id.heightPicker));
        pick(dialog, R.id.heightUnitPicker, 0);
        pick(dialog, R.id.heightPicker, 190);
        click(dialog, R.id.dialogHeightLogBtnNegative);
        assertEquals(1778, AppRun.prefs().getInt("height", 0));
        assertFalse(AppRun.prefs().getBoolean("heightUnitMetric", true));
    }

    @Test
    public void genderIsStoredAndCancelRestoresIt() {
        AppRun.introDone().apply();
        Dialog dialog = openFromSettings(R.id.fragment_settings_gender_layout);
        assertTrue(((RadioButton) dialog.findViewById(R.id.male)).isChecked());
        click(dialog, R.id.female);
        click(dialog, R.id.dialogChooseGenderBtnPositive);
        assertFalse(AppRun.prefs().getBoolean("gender", true));

        click(R.id.fragment_settings_gender_layout);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.female)).isChecked());
        click(dialog, R.id.male);
        click(dialog, R.id.dialogChooseGenderBtnNegative);
        assertFalse(AppRun.prefs().getBoolean("gender", true));
    }
}

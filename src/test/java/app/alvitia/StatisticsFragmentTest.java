/*
 * Robolectric tests of the statistics tab (tab 2): totals, the day chain, the monthly calorie
 * chart, collapsible cards, the calorie-counter promo, BMI and body-fat charts, and progress
 * photos from the camera or the gallery. Each test writes preferences and grants any purchase,
 * then calls open, which launches a fresh MainActivity and returns the shown StatisticsFragment;
 * calling open again shows what was stored on the earlier visit. Helpers read chart entries, view
 * text and visibility, and the chain's circles. revoke clears granted purchases after each test so
 * the next one starts as a free user.
 */
package app.alvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abexercises.absworkout.sixpack.abs.R;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.billing.store.PlayStore;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {
    /**
     * ISO date (yyyy-MM-dd), computed once when the class loads, used to build the per-day
     * preference keys.
     */
    private static final String TODAY = LocalDate.now().toString();
    private MainActivity activity;

    @After
    public void revoke() {
        PlayStore.revokePurchasesForTest();
    }

    private StatisticsFragment open() {
        activity = AppRun.launch().get();
        AppRun.tab(activity, 2);
        // Tab 2 is statistics, so the fragment shown there can be cast.
        return (StatisticsFragment) AppRun.shown(activity);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        AppRun.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private List<? extends Entry> entries(int chartId) {
        // Entries of the chart's first data set only.
        return ((Chart<?>) activity.findViewById(chartId)).getData().getDataSets().get(0).getEntries();
    }

    private float lastY(int chartId) {
        List<? extends Entry> entries = entries(chartId);
        // Throws on a chart with no entries, so callers use it only where data is expected.
        return entries.get(entries.size() - 1).getY();
    }

    @Test
    public void dashboardShowsTotalsStreakCaloriesOfTheMonthAndRemembersCards() {
        String first = LocalDate.now().withDayOfMonth(1).toString();
        // Calorie keys end with an ISO date; the plan and workout values for days 1–3 of this
        // month become the stacked bars whose x is the day of the month.
        AppRun.introDone().putInt("totalExercisesDone", 42).putInt("totalExerciseDoneDuration", 1500)
                .putInt("caloriesBurned", 50).putInt("caloriesBurnedFromPlan" + first, 40)
                .putInt("caloriesBurnedFromWorkout" + first, 30).putInt("LongestChain", 4)
                .putInt("caloriesBurnedFromPlan" + LocalDate.now().withDayOfMonth(2), 10)
                .putInt("caloriesBurnedFromWorkout" + LocalDate.now().withDayOfMonth(3), 15)
                .putInt("CurrentLongestChain", 2).apply();
        open();
        assertEquals("42", text(R.id.exerciseNumberStatistics));
        // The duration is stored in seconds: 1500 / 60 shows as 25 minutes.
        assertEquals("25", text(R.id.minutesNumberStatistics));
        // The total shows the stored caloriesBurned value (50) on its own, not the sum of the
        // daily keys.
        assertEquals("50", text(R.id.caloriesBurned));
        assertEquals("2", text(R.id.current_longest_chain_text));
        assertEquals("Best: 4 days", text(R.id.best_longest_chain_text));
        // one stacked bar a day: plan, then workout
        assertEquals("1.0[40.0, 30.0] 2.0[10.0, 0.0] 3.0[0.0, 15.0]", entries(R.id.caloriesBurnedChart).stream()
                .map(e -> e.getX() + java.util.Arrays.toString(((BarEntry) e).getYVals())).collect(java.util.stream.Collectors.joining(" ")));

        click(R.id.dateRangeLeftArrow);
        assertEquals(DateTimeFormatter.ofPattern("MMMM yyyy").format(LocalDate.now().minusMonths(1)), text(R.id.dateRangeText));
        // The chart covers only the month shown, so last month has no bars.
        assertTrue(entries(R.id.caloriesBurnedChart).isEmpty());

        // cards collapse and expand, and stay so on the next visit
        assertEquals(View.GONE, shown(R.id.weightChart));
        click(R.id.weightTrackerTitleAndArrowParent);
        click(R.id.caloriesBurnedCollapseButton);
        // A new activity opens here, so the collapsed calories chart and the expanded weight card
        // must come from stored state.
        open();
        assertEquals(View.GONE, shown(R.id.caloriesBurnedChart));
        assertEquals(View.VISIBLE, shown(R.id.weightChart));
        assertEquals(View.VISIBLE, shown(R.id.btnLogWeight));
    }

    /** Plan 0's card, the day's tab and Start; the day's last exercise runs out; then statistics. */
    private void finishPlanDay(int day) {
        AppRun.tab(activity, 0);
        click(R.id.cardioBurnerCard);
        // Tab positions start at 0, so day n is tab n - 1.
        activity.tabLayout.getTabAt(day - 1).select();
        click(R.id.start_workout_button);
        // Thirty seconds of simulated time must finish the day, so callers first store that day's
        // current-exercise key.
        AppRun.seconds(30);
        AppRun.tab(activity, 2);
    }

    /** Dates pass: the chain's last day moves back by days. */
    private void daysPass(int days) {
        // Only the stored chain date moves back; the clock stays put, so "days pass" as far as the
        // chain is concerned.
        AppRun.prefs().edit().putString("DateForChain", LocalDate.now().minusDays(days).toString()).apply();
    }

    private void assertStreak(String circles, String current, String best) {
        ViewGroup chain = activity.findViewById(R.id.chain_layout);
        StringBuilder done = new StringBuilder();
        // The chain's day circles sit at odd child indices 1, 3, 5, 7, 9; each becomes '1' when
        // its drawable came from circle_positive, with the latest day on the right.
        for (int i = 1; i < 10; i += 2) {
            ImageView circle = chain.getChildAt(i).findViewById(R.id.chain_circle_image);
            done.append(shadowOf(circle.getDrawable()).getCreatedFromResId() == R.drawable.circle_positive ? '1' : '0');
        }
        assertEquals(circles, done.toString());
        assertEquals(current, text(R.id.current_longest_chain_text));
        assertEquals(best, text(R.id.best_longest_chain_text));
    }

    @Test
    public void streakCountsEachDateOnceAndMovesOnWithTheDays() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        AppRun.introDone().putBoolean("isSkipDialogShown", true).putInt("1currentExercise0", 4)
                .putInt("2currentExercise0", 5).putInt("3currentExercise0", 6).apply();
        activity = AppRun.launch().get();
        finishPlanDay(1);
        assertStreak("00001", "1", "Best: 1 days");
        // A second plan day finished on the same date leaves the circles and the count unchanged.
        finishPlanDay(2); // a second plan day on the same date
        assertStreak("00001", "1", "Best: 1 days");
        daysPass(1);
        finishPlanDay(3);
        // One day later the new day is added on the right: 00001 becomes 00011 and the count
        // reaches 2.
        assertStreak("00011", "2", "Best: 2 days");
        daysPass(3); // two days missed
        open();
        // Three days on, the two done days shift three places left, so 00011 becomes 11000; the
        // current count drops to 0 and the best stays 2.
        assertStreak("11000", "0", "Best: 2 days");
    }

    @Test
    public void streakRollsOnWhenTheAppKeptOpenComesBackOnALaterDate() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        AppRun.introDone().putInt("1currentExercise0", 4).apply();
        ActivityController<MainActivity> controller = AppRun.launch();
        activity = controller.get();
        finishPlanDay(1);
        // Stopping and restarting the same controller stands for an app kept open in the
        // background, not a fresh launch.
        controller.pause().stop();
        daysPass(1);
        controller.restart().resume();
        AppRun.idle();
        // After one day 00001 has rolled to 00010 and the current count is still 1.
        assertStreak("00010", "1", "Best: 1 days");
        AppRun.tab(activity, 0);
        controller.pause().stop();
        daysPass(3);
        controller.restart().resume();
        AppRun.tab(activity, 2);
        // Three more days shift 00010 to 10000, and the current count falls to 0.
        assertStreak("10000", "0", "Best: 1 days");
    }

    @Test
    public void calorieCounterPromoShowsForFreeUsersUntilTapped() {
        AppRun.introDone().apply();
        open();
        assertEquals(View.VISIBLE, shown(R.id.calorieCounterCard));
        click(R.id.calorieCounterCard);
        assertEquals(View.GONE, shown(R.id.calorieCounterCard));
        assertFalse(AppRun.prefs().getBoolean("shouldShowCalorieCounterCard", true));
        // Tapping the card hides it, stores the hide flag and starts an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        PlayStore.grantPurchaseForTest("abw.all.yearly");
        AppRun.prefs().edit().putBoolean("shouldShowCalorieCounterCard", true).apply();
        // Even with the flag set back to true, a pro user does not see the promo.
        open();
        assertEquals(View.GONE, shown(R.id.calorieCounterCard));
    }

    @Test
    public void bmiAndBodyFatFollowTheLoggedValues() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        // Weight is in grams and measurements in tenths of a centimetre: 870 is an 87 cm waist,
        // 380 a 38 cm neck; hips do not enter the male formula.
        AppRun.introDone().putInt("date" + TODAY, 80000).putInt("height", 1800)
                .putInt("WAISTLog" + TODAY, 870).putInt("HIPSLog" + TODAY, 950).putInt("NECKLog" + TODAY, 380).apply();
        StatisticsFragment fragment = open();
        // 80 kg / (1.8 m)^2; male: 495 / (1.0324 - 0.19077 log10(87 - 38) + 0.15456 log10(180)) - 450
        assertEquals(24.69f, lastY(R.id.bmiChart), 0.01f);
        assertEquals("Normal", text(R.id.bmiSubtitle));
        assertEquals(17.63f, lastY(R.id.bodyFatChart), 0.01f);
        assertEquals("Fitness", text(R.id.bodyFatSubtitle));

        // female: 495 / (1.29579 - 0.35004 log10(65 + 95 - 35) + 0.221 log10(165)) - 450 = 20.6
        AppRun.prefs().edit().putBoolean("gender", false).putInt("height", 1650).putInt("WAISTLog" + TODAY, 650)
                .putInt("NECKLog" + TODAY, 350).apply();
        fragment.updateSubtitles();
        assertEquals("Athletes", text(R.id.bodyFatSubtitle));
        // BMI bands are closed and the earlier wins: at 2 m, 72 kg = 18.0 and 100 kg = 25.0
        String[] expected = {"Mild thinness", "Normal", "Overweight", "Obese class III"};
        int[] kilos = {72, 100, 101, 161};
        AppRun.prefs().edit().putInt("height", 2000).apply();
        // The other two cases are 101 / 4 = 25.25 (Overweight) and 161 / 4 = 40.25 (Obese class
        // III).
        for (int i = 0; i < kilos.length; i++) {
            AppRun.prefs().edit().putInt("date" + TODAY, kilos[i] * 1000).apply();
            fragment.updateSubtitles();
            assertEquals(expected[i], text(R.id.bmiSubtitle));
        }
    }

    @Test
    public void freeUsersSeeEmptyProChartsAndAreSentToTheProPages() {
        // A free user has a logged weight, yet the BMI chart stays empty.
        AppRun.introDone().putInt("date" + TODAY, 80000).apply();
        open();
        assertTrue(entries(R.id.bmiChart).isEmpty());
        assertEquals("No data yet", text(R.id.bmiSubtitle));
        // The body measurement card is expanded first so its log-size button can be tapped.
        click(R.id.bodyMeasurementTitleAndArrowParent);
        for (int gate : new int[] {R.id.btnLogSize, R.id.bmiChartParent}) {
            // The drawer is closed without animation before each tap, because the previous gate
            // opened it.
            activity.drawerLayout.closeDrawer(android.view.Gravity.START, false);
            click(gate);
            assertTrue(AppRun.drawerOpens(activity));
            // The pro pages open in the drawer while the selected tab stays 2.
            assertEquals(2, (int) activity.bottomNavigationViewModel.selectedTab.getValue());
        }
    }

    @Test
    public void photoFromTheCameraIsShownAndCanBeRemoved() {
        AppRun.introDone().apply();
        open();
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        // Without this resolve entry no camera activity would match ACTION_IMAGE_CAPTURE.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        assertEquals(View.VISIBLE, shown(R.id.parentWithoutImage));
        click(R.id.takeSelfieCard);
        popupClick(R.id.popupWindowTakeNewPhoto);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("abexercises.absworkout.sixpack.abs.fileprovider", output.getAuthority());
        // No result data is passed; the photo is expected at the EXTRA_OUTPUT URI given to the
        // camera.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        AppRun.idle();
        assertEquals(View.VISIBLE, shown(R.id.parentWithImage));
        // "pictures" holds a JSON array of file paths; the new one must contain the output file's
        // name.
        assertTrue(AppRun.prefs().getString("pictures", "").contains(output.getLastPathSegment()));

        click(R.id.takeSelfieCard);
        android.app.Dialog viewer = ShadowDialog.getLatestDialog();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.photoPager)).getAdapter().getCount());
        viewer.findViewById(R.id.photoRemove).performClick();
        AppRun.idle();
        assertEquals("[]", AppRun.prefs().getString("pictures", ""));
        assertEquals(View.VISIBLE, shown(R.id.parentWithoutImage));
        // Removing a photo shows a snackbar whose action puts the photo back in view and in the
        // stored list.
        click(com.google.android.material.R.id.snackbar_action); // undo
        assertEquals(View.VISIBLE, shown(R.id.parentWithImage));
        assertTrue(AppRun.prefs().getString("pictures", "").contains(output.getLastPathSegment()));
    }

    private void popupClick(int id) {
        // The latest popup window is taken from the shadow application, so this must follow the
        // tap that opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        AppRun.idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPickAsksForThePermissionFirst() throws Exception {
        AppRun.introDone().apply();
        open();
        click(R.id.takeSelfieIcon);
        popupClick(R.id.popupWindowChooseFromGallery);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is recorded in the shadow and the result callback is then called by hand; only
        // after that does the pick intent start.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 3:4 photo fits the 1080 x 1920 box at its own ratio.
        File photo = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The scale is min(1080 / 1200, 1920 / 1600) = min(0.9, 1.2) = 0.9, so 1200 x 1600 is
            // saved as 1080 x 1440.
            Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppRun.idle();
        assertEquals(View.VISIBLE, shown(R.id.parentWithImage));
        org.json.JSONArray pictures = new org.json.JSONArray(AppRun.prefs().getString("pictures", ""));
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(pictures.getString(0));
        assertEquals("1080x1440", saved.getWidth() + "x" + saved.getHeight());

        // A file that is no image adds no picture.
        File text = new File(activity.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(text.toPath(), "no image".getBytes());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        AppRun.idle();
        // The text file cannot be decoded as an image, so the list still holds only the first
        // picture.
        assertEquals(1, new org.json.JSONArray(AppRun.prefs().getString("pictures", "")).length());
    }
}

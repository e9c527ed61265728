/*
 * Builds MPAndroidChart data for one month of body statistics and styles a line chart to show it.
 * The entry builders walk every calendar day of the given month, read daily logs through one
 * AppPreferences instance, and add an entry whose x is the day of the month for each day that has
 * a logged value. styleLineChart then takes such a list and fixes a 0.5 to 31.5 day axis, a
 * suffixed left axis and a gradient fill reaching down to the axis minimum.
 * getLogEntriesWithEstimates writes interpolated values back into preferences before it reloads,
 * so calling it changes stored data.
 */
package app.billing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.core.PreferenceChecks;
import app.util.MathHelper;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public final class BodyStatsChartHelper {

    public final Context context;
    /**
     * Every builder and date search reads and writes through this single AppPreferences instance,
     * created from the context in the constructor.
     */
    public final AppPreferences preferencesHelper;

    public BodyStatsChartHelper(Context context) {
        this.context = context;
        this.preferencesHelper = new AppPreferences(context);
    }

    public final void styleLineChart(LineChart chart, ArrayList<Entry> entries,
                                    float axisMin, float axisMax, int labelCount, String suffix, int color, int fillColor) {
        chart.setTouchEnabled(false);
        ComponentBase legend = chart.getLegend();
        legend.setEnabled(false);
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new DayAxisFormatter());
        // The half-day margin on both sides keeps day 1 and day 31 off the chart edges, so every
        // possible day of any month fits on the axis.
        xAxis.setAxisMinimum(0.5f);
        xAxis.setAxisMaximum(31.5f);
        xAxis.setLabelCount(15);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.WHITE);

        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(false);

        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setTextColor(Color.WHITE);
        leftYAxis.setZeroLineWidth(1f);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setAxisMinimum(axisMin);
        leftYAxis.setAxisMaximum(axisMax);
        leftYAxis.setLabelCount(labelCount);
        leftYAxis.setValueFormatter(new SuffixAxisFormatter(suffix));
        LineDataSet set = new LineDataSet(entries, "");
        set.setDrawFilled(true);
        // The fill edge comes from LineFillFormatter, which uses the left axis minimum, so the
        // gradient runs down to the bottom of the visible range rather than to y = 0.
        set.setFillFormatter(new LineFillFormatter(chart));

        GradientDrawable fillGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{fillColor, Color.TRANSPARENT});
        fillGradient.setCornerRadius(0f);
        set.setFillDrawable(fillGradient);

        set.setColor(color);
        set.setLineWidth(2f);
        set.setCircleColor(color);
        // A line with one point draws no segment, so a dot is shown only when there is exactly one
        // entry.
        set.setDrawCircles(entries.size() == 1);
        set.setDrawValues(false);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        LineData data = new LineData(set);
        chart.setData(data);
        // The X animation lasts 0 ms and the Y animation 1000 ms, so the line rises into place
        // without sweeping across.
        chart.animateXY(0, 1000);
        chart.invalidate();
    }

    public final ArrayList<Entry> getBmiEntries(int month, int year) {

        LocalDate localDate = LocalDate.of(year, month, 1);
        ArrayList<Entry> entries = new ArrayList<>();
        int dayOfMonth = 1;
        // The loop below runs for dayOfMonth from 1 to lastDay, for example 1 to 29 in February of
        // a leap year.
        int lastDay = localDate.getMonth().length(localDate.isLeapYear());
        if (dayOfMonth <= lastDay) {
            while (true) {
                if (preferencesHelper.getLoggedWeight(localDate.toString()) != 0) {

                    float weight = preferencesHelper.getLoggedWeight(localDate.toString());
                    float height = preferencesHelper.getHeight();
                    if (!preferencesHelper.isWeightUnitMetric()) {
                        // The (int) casts drop any fraction of the stored weight and height before
                        // the imperial values go through toGrams and toMillimeters.
                        weight = preferencesHelper.toGrams((int) weight) / 1000;
                    }
                    if (!preferencesHelper.isHeightUnitMetric()) {
                        height = preferencesHelper.toMillimeters((int) height) / 10;
                    }
                    // Weight in kilograms over height in metres squared; 70 kg and 175 cm give 70
                    // / (1.75 × 1.75) ≈ 22.86.
                    float bmi = weight / ((height / 100) * (height / 100));

                    entries.add(new Entry(dayOfMonth, bmi));
                }
                // The date and dayOfMonth advance together, so x is always the day of the month.
                localDate = localDate.plusDays(1);
                if (dayOfMonth == lastDay) {
                    break;
                }
                dayOfMonth++;
            }
        }
        return entries;
    }

    public final ArrayList<Entry> getBodyFatEntries(int month, int year) {
        LocalDate localDate = LocalDate.of(year, month, 1);
        ArrayList<Entry> entries = new ArrayList<>();
        int dayOfMonth = 1;
        int lastDay = localDate.getMonth().length(localDate.isLeapYear());
        if (dayOfMonth <= lastDay) {
            while (true) {
                // Log indices 0, 1 and 3 are the WAIST, HIPS and NECK ordinals of
                // BodyMeasurementSite, and a day is used only if all three are nonzero.
                if (preferencesHelper.getLogValue(localDate.toString(), 0) != 0 &&
                        preferencesHelper.getLogValue(localDate.toString(), 1) != 0 &&
                        preferencesHelper.getLogValue(localDate.toString(), 3) != 0) {
                    float bodyFat;
                    int waistCm;
                    int hipsCm;
                    int neckCm;
                    int height = preferencesHelper.getHeight();
                    // When PreferenceChecks.requireHeightUnitMetric returns true, the stored value
                    // is used as is; otherwise it goes through toMillimeters and is divided by 10.
                    if (PreferenceChecks.requireHeightUnitMetric(preferencesHelper, "preferencesHelper.isHeightUnitMetric")) {
                        waistCm = preferencesHelper.getLogValue(localDate.toString(), 0);
                    } else {
                        waistCm = preferencesHelper.toMillimeters(preferencesHelper.getLogValue(localDate.toString(), 0)) / 10;
                    }
                    if (PreferenceChecks.requireHeightUnitMetric(preferencesHelper, "preferencesHelper.isHeightUnitMetric")) {
                        hipsCm = preferencesHelper.getLogValue(localDate.toString(), 1);
                    } else {
                        hipsCm = preferencesHelper.toMillimeters(preferencesHelper.getLogValue(localDate.toString(), 1)) / 10;
                    }
                    if (PreferenceChecks.requireHeightUnitMetric(preferencesHelper, "preferencesHelper.isHeightUnitMetric")) {
                        neckCm = preferencesHelper.getLogValue(localDate.toString(), 3);
                    } else {
                        neckCm = preferencesHelper.toMillimeters(preferencesHelper.getLogValue(localDate.toString(), 3)) / 10;
                    }

                    // body fat percentage from the circumferences and the height
                    if (preferencesHelper.getGender()) {
                        if (!preferencesHelper.isHeightUnitMetric()) {
                            height = (preferencesHelper.toMillimeters(height)) / 10;
                        }
                        bodyFat = (float) (495 / (1.0324 - 0.19077 * Math.log10(waistCm - neckCm) + 0.15456 * Math.log10(height)) - 450);
                    } else {
                        if (!preferencesHelper.isHeightUnitMetric()) {
                            height = (preferencesHelper.toMillimeters(height)) / 10;
                        }
                        bodyFat = (float) (495 / (1.29579 - 0.35004 * Math.log10(waistCm + hipsCm - neckCm) + 0.221 * Math.log10(height)) - 450);
                    }
                    entries.add(new Entry(dayOfMonth, bodyFat));
                }
                localDate = localDate.plusDays(1);
                if (dayOfMonth == lastDay) {
                    break;
                }
                dayOfMonth++;
            }
        }
        return entries;
    }

    public final ArrayList<BarEntry> getBarEntries(int month, int year, boolean fromPlan) {
        LocalDate localDate = LocalDate.of(year, month, 1);
        ArrayList<BarEntry> entries = new ArrayList<>();
        int dayOfMonth = 1;
        int lastDay = localDate.getMonth().length(localDate.isLeapYear());
        if (dayOfMonth <= lastDay) {
            while (true) {
                // fromPlan chooses which calorie log is read, and only days with a positive value
                // produce a bar.
                if (fromPlan) {
                    if (preferencesHelper.getCaloriesBurnedFromPlan(localDate.toString()) > 0) {
                        entries.add(new BarEntry(dayOfMonth,
                                preferencesHelper.getCaloriesBurnedFromPlan(localDate.toString())));
                    }
                } else {
                    if (preferencesHelper.getCaloriesBurnedFromWorkout(localDate.toString()) > 0) {
                        entries.add(new BarEntry(dayOfMonth,
                                preferencesHelper.getCaloriesBurnedFromWorkout(localDate.toString())));
                    }
                }
                localDate = localDate.plusDays(1);
                if (dayOfMonth == lastDay) {
                    break;
                }
                dayOfMonth++;
            }
        }
        return entries;
    }

    public final ArrayList<Entry> getRawWeightEntries(int month, int year) {

        LocalDate localDate = LocalDate.of(year, month, 1);
        ArrayList<Entry> entries = new ArrayList<>();
        int dayOfMonth = 1;
        int lastDay = localDate.getMonth().length(localDate.isLeapYear());
        if (dayOfMonth <= lastDay) {
            while (true) {
                // Weights are charted in the stored unit, with no metric conversion, unlike
                // getBmiEntries.
                if (preferencesHelper.getLoggedWeight(localDate.toString()) != 0) {
                    float weight = preferencesHelper.getLoggedWeight(localDate.toString());
                    entries.add(new Entry(dayOfMonth, weight));
                }
                localDate = localDate.plusDays(1);
                if (dayOfMonth == lastDay) {
                    break;
                }
                dayOfMonth++;
            }
        }
        return entries;
    }

    /**
     * Walks backward one day per recursive call until it finds a day whose log value is nonzero.
     * Once the date falls before the day of the first app entry, that first-entry day is returned
     * instead. If the first-entry day itself holds no value, the next call is one day earlier and
     * so returns the first-entry day too.
     */
    public final LocalDate findStartDate(LocalDate date, int log) {
        LocalDate startDate;
        if (date.isAfter(Instant.ofEpochMilli(preferencesHelper.getFirstEnterTime()).atZone(ZoneId.systemDefault()).toLocalDate()) |
                date.isEqual(Instant.ofEpochMilli(preferencesHelper.getFirstEnterTime()).atZone(ZoneId.systemDefault()).toLocalDate())
        ) {
            if (preferencesHelper.getLogValue(date.toString(), log) == 0) {
                startDate = findStartDate(date.minusDays(1), log);
            } else {
                startDate = date;
            }
        } else {
            startDate = Instant.ofEpochMilli(preferencesHelper.getFirstEnterTime()).atZone(ZoneId.systemDefault()).toLocalDate();
        }
        return startDate;
    }

    /**
     * Works like findStartDate but tests the logged weight, and ends at the first-entry day in the
     * system default time zone.
     */
    public final LocalDate findLastLoggedDate(LocalDate date) {
        LocalDate lastLoggedDate = null;
        Date firstEnterDate = new Date();
        firstEnterDate.setTime(preferencesHelper.getFirstEnterTime());
        LocalDate firstTimeInApp = firstEnterDate.toInstant()
                .atZone(ZoneId.systemDefault()).toLocalDate();
        if (date.isAfter(firstTimeInApp) | date.isEqual(firstTimeInApp)) {
            if (preferencesHelper.getLoggedWeight(date.toString()) != 0) {
                lastLoggedDate = date;
            } else {
                lastLoggedDate = findLastLoggedDate(date.minusDays(1));
            }
        } else {
            lastLoggedDate = firstTimeInApp;
        }
        return lastLoggedDate;
    }

    public final ArrayList<Entry> getEntries(int month, int year, int log) {
        LocalDate localDate = LocalDate.of(year, month, 1);
        ArrayList<Entry> entries = new ArrayList<Entry>();

        // A negative log index yields an empty list without reading any preferences.
        if (-1 < log) {

            int dayOfMonth = 1;
            int lastDay = localDate.getMonth().length(localDate.isLeapYear());
            if (dayOfMonth <= lastDay) {
                while (true) {
                    if (preferencesHelper.getLogValue(localDate.toString(), log) != 0) {
                        int value = preferencesHelper.getLogValue(localDate.toString(), log);
                        entries.add(new Entry(dayOfMonth, value));
                    }
                    localDate = localDate.plusDays(1);
                    if (dayOfMonth == lastDay) {
                        break;
                    }
                    dayOfMonth++;
                }
            }
        }
        return entries;
    }

    /**
     * Estimates are written only when the month holds exactly one logged value. Otherwise the
     * plain entries are returned and nothing is written.
     */
    public final ArrayList<Entry> getLogEntriesWithEstimates(int month, int year, int log) {
        ArrayList<Entry> entries = getEntries(month, year, log);
        if (entries.size() == 1) {
            LocalDate start;
            // A last log dated today is moved back one day, so the interpolation below runs from
            // an earlier day up to today instead of spanning zero days.
            start = preferencesHelper.getLastLogDate(log).equals(LocalDate.now()) ?
                    preferencesHelper.getLastLogDate(log).minusDays(1) :
                    preferencesHelper.getLastLogDate(log);
            start = findStartDate(start, log);
            LocalDate finish = LocalDate.now();

            int startVal = preferencesHelper.getLogValue(start.toString(), log);
            int endVal = preferencesHelper.getLogValue(finish.toString(), log);
            long days = ChronoUnit.DAYS.between(start, finish);
            long i = 0;
            // Nothing is written when start is today or later, or when today has no value, but the
            // entries are still reloaded below.
            if ((days > 0) && (endVal > 0)) {
                // fill the days between the start value and today's value linearly
                float daysCoefficient = ((float) (endVal - startVal) / days);
                LocalDate day = start;
                while (i < days) {
                    day = day.plusDays(1);
                    i++;
                    float interpolatedVal = (daysCoefficient * i) + startVal;
                    if (PreferenceChecks.requireHeightUnitMetric(preferencesHelper, "preferencesHelper.isHeightUnitMetric")) {
                        // Each interpolated value is stored in the scale chosen by the
                        // PreferenceChecks result, then read back by getEntries after the loop.
                        preferencesHelper.saveLogEntry(day.toString(), (int) (interpolatedVal * 10), log);
                    } else {
                        preferencesHelper.saveLogEntry(day.toString(), preferencesHelper.toMillimeters((int) interpolatedVal), log);
                    }
                }
                String lastLogDate = null;
                if (finish.isBefore(start)) {
                    lastLogDate = start.toString();
                } else {
                    lastLogDate = finish.toString();
                }
                // BodyMeasurementSite.values()[log] builds the preference key from the site name,
                // so log must be from 0 to 4 or this throws ArrayIndexOutOfBoundsException.
                preferencesHelper.defaultPrefs.edit().putString(BodyMeasurementSite.values()[log].toString() + "lastLog", lastLogDate).apply();
            }
            entries = getEntries(month, year, log);
        }
        return entries;
    }

    /**
     * Ordinals are the log indices passed to getLogValue, so the order must not change.
     */
    public enum BodyMeasurementSite {
        WAIST,
        HIPS,
        CHEST,
        NECK,
        UPPER_ARMS;
    }

    /**
     * The pattern groups thousands with the default locale's separator and shows no decimals. With
     * suffix "kcal", 1500 on a Y axis becomes "1,500kcal".
     */
    public static final class SuffixAxisFormatter extends ValueFormatter {

        public final String suffix;
        public final DecimalFormat mFormat;


        public SuffixAxisFormatter(String suffix) {
            super();
            this.suffix = suffix;
            this.mFormat = new DecimalFormat("###,###,###,###");
        }

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // X labels are truncated without a suffix; positive Y labels are rounded through
            // MathHelper.roundToInt with the suffix; zero and negative Y labels are truncated
            // without it.
            if (axis instanceof XAxis) {
                return mFormat.format((int) value);
            } else if (value > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(mFormat.format(MathHelper.roundToInt(value)));
                sb.append(this.suffix);
                return sb.toString();
            } else {
                return mFormat.format((int) value);
            }
        }

        @Override
        public String getFormattedValue(float value) {
            StringBuilder sb = new StringBuilder();
            sb.append(mFormat.format((int) value));
            sb.append(this.suffix);
            return sb.toString();
        }
    }

    public final class DayAxisFormatter extends ValueFormatter {

        @Override
        public String getFormattedValue(float value) {
            // Truncates the x value to the day number, so 15.0 becomes "15".
            return String.valueOf((int) value);
        }
    }
}

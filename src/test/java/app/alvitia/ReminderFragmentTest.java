/*
 * Robolectric tests that drive the reminders screen of MainActivity and check its rows, the
 * AlarmManager alarms the shadow records, and the stored preferences. Before each test,
 * openReminders sets the UK locale, applies the intro preferences, launches the activity, opens
 * reminders from the drawer and keeps the RecyclerView. Tests act on rows through their
 * ReminderHolder views, using click so queued main-looper work runs before each assertion. The
 * alarm helper turns a reminder id into its scheduled "HH:mm" time. The default locale is captured
 * when the test instance is built and restored after each test, because Locale.setDefault changes
 * it for the whole JVM.
 */
package app.alvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import abexercises.absworkout.sixpack.abs.R;
import app.billing.AppPreferences;
import app.intro.ReminderAdapter.ReminderHolder;
import app.viewmodel.ReminderViewModel;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;
import com.lannero.workout.receiver.AlarmReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReminderFragmentTest {
    /**
     * Captured when the test instance is built, before openReminders changes the default, so
     * restoreLocale can put the original back.
     */
    private final Locale locale = Locale.getDefault();
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void openReminders() {
        // A week that starts on Monday, so Sunday is the last day box.
        Locale.setDefault(Locale.UK);
        // The intro preferences are applied before launch because the activity reads them while it
        // starts.
        AppRun.introDone().apply();
        activity = AppRun.launch().get();
        activity.findViewById(R.id.drawer_reminders).performClick();
        AppRun.idle();
        // Fails here if the drawer click did not bring up ReminderFragment, so later row lookups
        // don't fail with a less clear error.
        assertTrue(AppRun.shown(activity) instanceof ReminderFragment);
        list = activity.findViewById(R.id.recycle_view_for_reminder);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private ReminderHolder row(int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // callers get a NullPointerException on a row that is not laid out.
        return (ReminderHolder) list.findViewHolderForAdapterPosition(position);
    }

    private void click(View view) {
        // Without the idle that follows, posted work and LiveData updates from the click would not
        // have run when the test asserts.
        view.performClick();
        AppRun.idle();
    }

    /** The AlarmReceiver alarm of reminder id: its time as "HH:mm", or null if none is set. */
    private String alarm(int id) {
        // Only the first alarm that matches is used, and its time is formatted in the JVM's
        // default time zone.
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // An alarm matches only if its saved intent targets AlarmReceiver and carries this id
            // in the "id" extra; the -1 default keeps intents without that extra from matching a
            // real id.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(AlarmReceiver.class.getName())
                    && shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", -1) == id) {
                // Every alarm found must lie ahead of now, so a reminder time that has already
                // passed must have been moved on before it was scheduled.
                assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
                return new SimpleDateFormat("HH:mm", Locale.US).format(alarm.triggerAtTime);
            }
        }
        return null;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void manageReminders() {
        // A fresh install starts with one reminder, id 0, at 18:00.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("18", text(row(0).hourEdit));
        assertEquals("18:00", alarm(0));

        // The floating button adds a second reminder, id 1, one hour later at 19:00.
        click(activity.findViewById(R.id.fragment_reminder_fab));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("19", text(row(1).hourEdit));
        assertEquals("19:00", alarm(1));

        // The time arrows stay hidden until the card is tapped to expand it.
        assertEquals(View.GONE, row(1).hoursArrowUp.getVisibility());
        click(row(1).reminderCard);
        assertEquals(View.VISIBLE, row(1).hoursArrowUp.getVisibility());
        // The hour goes up from 19 to 20, then minutes go down from 00 to 59 and take an hour
        // back, so 20:00 becomes 19:59.
        click(row(1).hoursArrowUp);
        click(row(1).minutesArrowDown);
        assertEquals("59", text(row(1).minuteEdit));
        assertEquals("19:59", alarm(1));
        click(row(1).collapseUpButton);
        assertEquals(View.GONE, row(1).hoursArrowUp.getVisibility());

        // Turning off the first reminder cancels only its own alarm; id 1 keeps its time.
        click(row(0).reminderSwitch);
        assertNull(alarm(0));
        assertEquals("19:59", alarm(1));

        // After deleting row 0 the remaining reminder answers to id 0: its 19:59 alarm moves from
        // id 1 to id 0, and the stored last id, time and enabled flag follow it.
        click(row(0).deleteButton);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("19:59", alarm(0));
        assertNull(alarm(1));
        AppPreferences preferences = new AppPreferences(activity);
        assertEquals(0, preferences.getLastId());
        assertEquals("19:59", new SimpleDateFormat("HH:mm", Locale.US).format(preferences.getReminderTime(0).getTime()));
        assertTrue(preferences.getReminder(0).isEnabled);
    }

    /** Typed hour and minute: each field keeps what was typed into it. */
    @Test
    public void typedTimeIsSaved() {
        ReminderHolder holder = row(0);
        holder.hourEdit.requestFocus();
        holder.hourEdit.setText("07");
        AppRun.idle();
        // Two digits in the hour field move the focus on to the minute field without a tap.
        assertTrue(holder.minuteEdit.hasFocus());
        holder.minuteEdit.setText("30");
        // The Done action on the minute field commits the typed time and schedules the alarm.
        holder.minuteEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRun.idle();
        assertEquals("07", text(holder.hourEdit));
        assertEquals("30", text(holder.minuteEdit));
        assertEquals("07:30", alarm(0));
    }

    /**
     * The days row: each box flips its day in the summary; with no day left the reminder goes off
     * and the summary names today; switching it on again marks the reminder's own weekday.
     */
    @Test
    public void weekdayRule() {
        click(row(0).reminderCard);
        assertEquals("Every day", text(row(0).daysSummary));
        // Child 0 is the Monday box, because the UK week starts on Monday.
        click(row(0).editDays.getChildAt(0));
        assertEquals("Tue, Wed, Thu, Fri, Sat, Sun", text(row(0).daysSummary));
        // The boxes sit at even child indices, so i * 2 visits 2, 4, …, 12 and clears the six days
        // left.
        for (int i = 1; i < 7; i++) click(row(0).editDays.getChildAt(i * 2));
        // Days are stored as seven characters, Monday first, with '1' for a set day; all are
        // cleared here.
        assertEquals("0000000", AppRun.prefs().getString("reminderDays0", null));
        assertTrue(!row(0).reminderSwitch.isChecked());
        assertNull(alarm(0));
        assertEquals(new SimpleDateFormat("E, dd MMM", Locale.UK).format(Calendar.getInstance().getTime()), text(row(0).daysSummary));

        click(row(0).reminderSwitch);
        assertEquals("18:00", alarm(0));
        Calendar time = new AppPreferences(activity).getReminderTime(0);
        // If 18:00 has already passed today, the alarm fires tomorrow, so the expected weekday is
        // tomorrow's.
        if (time.before(Calendar.getInstance())) time.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(new SimpleDateFormat("E", Locale.UK).format(time.getTime()), text(row(0).daysSummary));
        StringBuilder days = new StringBuilder("0000000");
        // Calendar counts Sunday as 1 through Saturday as 7, so (d + 5) % 7 maps Monday (2) to 0
        // and Sunday (1) to 6, matching the Monday-first string.
        days.setCharAt((time.get(Calendar.DAY_OF_WEEK) + 5) % 7, '1');
        assertEquals(days.toString(), AppRun.prefs().getString("reminderDays0", null));
    }

    /** After a delete, a new reminder is reported as set, as the first ones were. */
    @Test
    public void deleteKeepsRemindersInStep() {
        click(activity.findViewById(R.id.fragment_reminder_fab));
        click(row(0).deleteButton);
        // Five seconds let the snackbar from the first add time out, so the assertion that follows
        // proves none is showing and the next snackbar text can only come from the second add.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_text));
        click(activity.findViewById(R.id.fragment_reminder_fab));
        assertEquals("Reminder is set", text(activity.findViewById(com.google.android.material.R.id.snackbar_text)));
    }

    /** Back from reminders opened with arguments that name no screen goes on to the first tab. */
    @Test
    public void backFromRemindersOpenedFromNoScreen() {
        // An empty Bundle holds no key naming the screen reminders were opened from.
        activity.fragmentNavigator.replaceFragmentWithArgs(ReminderFragment.class, new Bundle());
        AppRun.idle();
        activity.onBackPressed();
        AppRun.idle();
        assertEquals(0, (int) activity.bottomNavigationViewModel.selectedTab.getValue());
    }

    /** Opening the screen again leaves one observer on a row's value, not one for each visit. */
    @Test
    public void reopenedRemindersKeepOneObserverARow() {
        // Each pass switches to tab 0 and reopens reminders from the drawer, so the fragment is
        // shown three times in all.
        for (int i = 0; i < 2; i++) {
            AppRun.tab(activity, 0);
            click(activity.findViewById(R.id.drawer_reminders));
        }
        // The LiveData's private mObservers map is read by reflection; its size counts the
        // observers still registered on reminder 0's enabled value.
        Object observers = ReflectionHelpers.getField(new ViewModelProvider(activity).get(ReminderViewModel.class).getReminderEnabled(0), "mObservers");
        assertEquals(1, ((SafeIterableMap<?, ?>) observers).size());
    }

    /** A reminder time stored in an earlier year is moved on to a time ahead. */
    @Test
    public void reminderFromAnEarlierYearIsSetAhead() {
        Calendar lastYear = Calendar.getInstance();
        // The stored 10:00 is a year in the past; openReminders is called again so a fresh
        // activity reads this value.
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.HOUR_OF_DAY, 10);
        lastYear.set(Calendar.MINUTE, 0);
        AppRun.prefs().edit().putLong("reminderTime0", lastYear.getTimeInMillis()).apply();
        openReminders();
        click(row(0).reminderCard);
        click(row(0).hoursArrowUp);
        // The hour arrow moves the time to 11:00, and the alarm helper also asserts that this time
        // lies ahead of now.
        assertEquals("11:00", alarm(0));
    }
}

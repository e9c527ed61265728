/*
 * Wraps the app's default SharedPreferences as one shared store of typed settings and progress:
 * calories, plan and workout positions, body measurements, weight logs, reminders, billing flags
 * and timed offers. Each getter reads one key with a fixed default, and each setter writes one
 * key. Many keys are built by appending a plan number, id, SKU, date or site name, so a getter and
 * its setter must build the key the same way. Lengths and weights are stored in millimetres and
 * grams and converted to the chosen display unit on read; toGrams and toMillimeters convert the
 * other way. Reminder ids run from 0 up to the counter kept by incrementLastId, and getReminders
 * walks that range.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.billing.BodyStatsChartHelper.BodyMeasurementSite;
import app.viewmodel.Reminder;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import shared.support.CalendarProvider;

public class AppPreferences {
	public static AppPreferences instance = null;
	public final SharedPreferences defaultPrefs;
	/**
	 * A separate private file named preferencesForReturningUsers, distinct from the default
	 * preferences that every accessor in this class reads and writes.
	 */
	public final SharedPreferences returningUsersPrefs;

	public AppPreferences(Context context) {
		this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.returningUsersPrefs = context.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE);
	}

	/**
	 * Creates the shared instance lazily behind a double-checked lock. Once it exists, later calls
	 * return it and ignore their context argument.
	 */
	public static AppPreferences getInstance(Context context) {
		if (instance == null) {
			synchronized (AppPreferences.class) {
				if (instance == null) {
					instance = new AppPreferences(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Read-modify-write of two running totals: the plan's own key and the overall caloriesBurned
	 * key. For example, with plan "x" at 100 and the overall total at 400, adding 50 leaves 150
	 * and 450.
	 */
	public void addCaloriesBurnedFromPlan(String plan, int calories) {
		int caloriesBurnedFromPlan = getCaloriesBurnedFromPlan(plan);
		this.defaultPrefs.edit().putInt("caloriesBurnedFromPlan" + plan, caloriesBurnedFromPlan + calories).apply();
		CalendarProvider.putInt(this.defaultPrefs, "caloriesBurned", getCaloriesBurned() + calories);
	}

	public int getCaloriesBurned() {
		return this.defaultPrefs.getInt("caloriesBurned", 0);
	}

	public int getCaloriesBurnedFromPlan(String plan) {
		return this.defaultPrefs.getInt("caloriesBurnedFromPlan" + plan, 0);
	}

	public int getCaloriesBurnedFromWorkout(String workout) {
		return this.defaultPrefs.getInt("caloriesBurnedFromWorkout" + workout, 0);
	}

	/**
	 * The date of the chain string's last character (see ChainViewModel.rollChain).
	 */
	public LocalDate getChainDate() {
		// When nothing is stored, the chain date is today. The stored text is the ISO yyyy-MM-dd
		// form that setChainDate writes and LocalDate.parse reads back.
		return LocalDate.parse(this.defaultPrefs.getString("DateForChain", LocalDate.now().toString()));
	}

	public int getCurrentExercise(int workout, int plan) {
		// Plan 3 uses a key with only the workout appended. Other plans put the workout number in
		// front and the plan number after, so workout 2 of plan 1 reads "2currentExercise1".
		if (plan == 3) {
			return this.defaultPrefs.getInt("currentExercise" + workout, 0);
		}
		return this.defaultPrefs.getInt(workout + "currentExercise" + plan, 0);
	}

	public int getCurrentExerciseForWorkout(int workout) {
		return this.defaultPrefs.getInt("currentExerciseForWorkout" + workout, 0);
	}

	public int getCurrentWorkout() {
		return this.defaultPrefs.getInt("currentWorkout", 1);
	}

	public int getCurrentWorkoutFor(int plan) {
		// Plan 3 shares the unsuffixed currentWorkout key with getCurrentWorkout. Other plans read
		// currentWorkout with the plan number appended; both default to 1.
		if (plan == 3) {
			return getCurrentWorkout();
		}
		return this.defaultPrefs.getInt("currentWorkout" + plan, 1);
	}

	public int getDifferentWorkoutTab(int plan) {
		// Follows the same plan 3 rule as the other plan keys, and setDifferentWorkoutTab writes
		// with the same rule.
		if (plan == 3) {
			return this.defaultPrefs.getInt("differentWorkoutTab", 1);
		}
		return this.defaultPrefs.getInt("differentWorkoutTab" + plan, 1);
	}

	public int getDifficultyLevel() {
		return this.defaultPrefs.getInt("difficultyLevel", 3);
	}

	public Boolean getGender() {
		return this.defaultPrefs.getBoolean("gender", true);
	}

	public Set<String> getGoals() {
		return this.defaultPrefs.getStringSet("goals", new HashSet<>());
	}

	public int getHeight() {
		// Metric returns whole centimetres, otherwise whole inches, rounded. The default 1700 mm
		// gives 170 cm or 67 in.
		int height = this.defaultPrefs.getInt("height", 1700);
		if (isHeightUnitMetric()) {
			return height / 10;
		}
		return (int) Math.round(((float) height) / 25.4);
	}

	public Boolean isHeightUnitMetric() {
		return this.defaultPrefs.getBoolean("heightUnitMetric", true);
	}

	public LocalDate getLastLogDate(int site) {
		// site is an index into BodyMeasurementSite.values(), so an index outside the enum's range
		// throws ArrayIndexOutOfBoundsException. A site that was never logged falls back to today.
		return LocalDate.parse(this.defaultPrefs.getString(BodyMeasurementSite.values()[site].toString() + "lastLog", LocalDate.now().toString()));
	}

	public LocalDate getLastWeightLogDate() {
		return LocalDate.parse(this.defaultPrefs.getString("lastWeightLogDate", LocalDate.now().toString()));
	}

	public long getLastWorkoutDone(int workout) {
		// Although the parameter is named workout, it is compared with 3 and appended exactly like
		// the plan argument of setLastWorkoutDone, so both address the same keys. Returns 0 when
		// unset.
		if (workout == 3) {
			return defaultPrefs.getLong("last_workout_done", 0L);
		}
		return defaultPrefs.getLong("last_workout_done" + workout, 0L);
	}

	public int getLogValue(String date, int site) {
		// Keys are the site name, then "Log", then the date string, as saveLogEntry wrote them.
		// The stored millimetres follow the height unit, so 455 reads as 45 cm or 18 in.
		int value = this.defaultPrefs.getInt(BodyMeasurementSite.values()[site].toString() + "Log" + date, 0);
		if (isHeightUnitMetric()) {
			return value / 10;
		}
		return (int) Math.round(((float) value) / 25.4);
	}

	public int getLoggedWeight(String date) {
		// Grams. 60000 gives 60 kg, or 132 lb after rounding.
		int weight = this.defaultPrefs.getInt("date" + date, 0);
		if (isWeightUnitMetric()) {
			return weight / 1000;
		}
		return (int) Math.round(((float) weight) / 453.592f);
	}

	public int getNewReminderHour() {
		return this.defaultPrefs.getInt("newReminderHour", 18);
	}

	public int getNumberOfFinishedWorkouts() {
		return this.defaultPrefs.getInt("numberOfFinishedWorkouts", 0);
	}

	public String getItemPrice(String sku) {
		return this.defaultPrefs.getString("itemPrice:" + sku, "N/A");
	}

	public float getOriginalPriceAmountMicros(String sku) {
		return this.defaultPrefs.getLong("originalPriceAmountMicros:" + sku, 0L) / 1000000;
	}

	public String getItemPurchaseToken(String sku) {
		return this.defaultPrefs.getString("itemPurchaseToken:" + sku, "");
	}

	public int getPreferredWorkoutDay(int plan) {
		if (plan == 3) {
			return this.defaultPrefs.getInt("preferredWorkoutDay", 1);
		}
		return this.defaultPrefs.getInt("preferredWorkoutDay" + plan, 1);
	}

	public final Reminder getReminder(int id) {
		// Each field has its own key suffixed by id, matching saveReminder. An id that was never
		// saved yields an enabled, pending reminder with all seven day flags set, at the current
		// time.
		boolean isReminderOn = this.defaultPrefs.getBoolean("isReminderOn" + id, true);
		String reminderDays = this.defaultPrefs.getString("reminderDays" + id, "1111111");
		long reminderTime = this.defaultPrefs.getLong("reminderTime" + id, Calendar.getInstance().getTimeInMillis());
		boolean pendingState = this.defaultPrefs.getBoolean("pendingState" + id, true);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(reminderTime);
		return new Reminder(id, isReminderOn, reminderDays, calendar, pendingState);
	}

	public List<Reminder> getReminders() {
		ArrayList<Reminder> reminders = new ArrayList<>();
		// Walks ids 0 through getLastId inclusive. With the default lastId of -1 the list is
		// empty; after three incrementLastId calls it holds ids 0, 1 and 2.
		for (int i = 0; i <= getLastId(); i++) {
			reminders.add(getReminder(i));
		}
		return reminders;
	}

	public Calendar getReminderTime(int id) {
		Calendar calendar = Calendar.getInstance();
		// Defaults to now. Seconds and milliseconds are zeroed so the result falls on a whole
		// minute: 18:30:42.517 becomes 18:30:00.000.
		calendar.setTimeInMillis(this.defaultPrefs.getLong("reminderTime" + id, System.currentTimeMillis()));
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	public int getSelectedWorkoutPlan() {
		return this.defaultPrefs.getInt("selectedWorkoutPlan", 4);
	}

	public int getStarRating() {
		return this.defaultPrefs.getInt("starRating", 0);
	}

	public int getVoiceId() {
		return this.defaultPrefs.getInt("VoiceId", 0);
	}

	public int getWeight() {
		// Uses the same conversion as getLoggedWeight but defaults to 60000 grams instead of 0.
		// The metric branch truncates, so 60999 still reads as 60 kg.
		int weight = this.defaultPrefs.getInt("weight", 60000);
		if (isWeightUnitMetric()) {
			return weight / 1000;
		}
		return (int) Math.round(((float) weight) / 453.592f);
	}

	public boolean isDifficultyLevelShownToOldUsers() {
		return this.defaultPrefs.getBoolean("isDifficultyLevelShownToOldUsers", false);
	}

	public boolean isOneDayPassed() {
		// True only from 24 to 48 hours after the first launch, and only once one_day_passed has
		// been flagged through setProTimedShown.
		return hasDaysSinceFirstEnter(1) && isProTimedShown("one_day_passed");
	}

	public boolean isResetWorkouts() {
		return this.defaultPrefs.getBoolean("resetWorkouts", false);
	}

	public boolean isSevenDaysPassed() {
		// The same test over 168 to 336 hours, gated by the seven_days_passed flag.
		return hasDaysSinceFirstEnter(7) && isProTimedShown("seven_days_passed");
	}

	public boolean isSkipExercisesEnabled() {
		return this.defaultPrefs.getBoolean("isSkipExercisesEnabled", false);
	}

	public Boolean isTimedPriceActive() {
		return Boolean.valueOf(this.defaultPrefs.getBoolean("timedPriceActive", false));
	}

	public Boolean isWeightUnitMetric() {
		return this.defaultPrefs.getBoolean("weightUnitMetric", true);
	}

	public int toGrams(int pounds) {
		// Reverses the pound display of getWeight: 132 lb is stored as 59874 g, which reads back
		// as 59 kg after truncation.
		return Math.round(((float) pounds) * 453.592f);
	}

	public int toMillimeters(int inches) {
		// 67 in is stored as 1702 mm (67 × 25.4 = 1701.8, rounded), which getHeight reads back as
		// 170 cm or 67 in.
		return (int) Math.round(((double) inches) * 25.4d);
	}

	public boolean isItemPurchased(String sku) {
		return this.defaultPrefs.getBoolean("itemPurchased:" + sku, false);
	}

	public long getFirstEnterTime() {
		// Defaults to the current time when unset, whereas hasDaysSinceFirstEnter reads the same
		// key with a default of 0.
		return this.defaultPrefs.getLong("first_enter_time", System.currentTimeMillis());
	}

	public Boolean isNewUser() {
		return this.defaultPrefs.getBoolean("isNewUser", false);
	}

	public int getFreeTrialPeriod(String sku) {
		// The trial length defaults to 7 days. setFreeTrialPeriod writes the same
		// freeTrailPeriod-plus-SKU key.
		return this.defaultPrefs.getInt("freeTrailPeriod" + sku, 7);
	}

	public void saveLogEntry(String date, int value, int site) {
		// Stores the raw value. getLogValue divides it by 10 or 25.4, so callers pass millimetres.
		this.defaultPrefs.edit().putInt(BodyMeasurementSite.values()[site].toString() + "Log" + date, value).apply();
	}

	public void saveReminder(Reminder reminder) {
		// Every key is suffixed with reminder.position, the same number getReminder takes as its
		// id. Each field goes through its own edit and apply.
		this.defaultPrefs.edit().putInt("reminderId:" + reminder.position, reminder.position).apply();
		StringBuilder isReminderOnKey = new StringBuilder("isReminderOn");
		isReminderOnKey.append(reminder.position);
		this.defaultPrefs.edit().putBoolean(isReminderOnKey.toString(), reminder.isEnabled).apply();
		StringBuilder reminderDaysKey = new StringBuilder("reminderDays");
		reminderDaysKey.append(reminder.position);
		this.defaultPrefs.edit().putString(reminderDaysKey.toString(), reminder.days).apply();
		StringBuilder reminderTimeKey = new StringBuilder("reminderTime");
		reminderTimeKey.append(reminder.position);
		this.defaultPrefs.edit().putLong(reminderTimeKey.toString(), reminder.time.getTimeInMillis()).apply();
		StringBuilder pendingStateKey = new StringBuilder("pendingState");
		pendingStateKey.append(reminder.position);
		this.defaultPrefs.edit().putBoolean(pendingStateKey.toString(), reminder.pendingState).apply();
	}

	public void setChainDate(LocalDate date) {
		this.defaultPrefs.edit().putString("DateForChain", date.toString()).apply();
	}

	public void setCurrentExerciseForWorkout(int workout, int exercise) {
		this.defaultPrefs.edit().putInt("currentExerciseForWorkout" + workout, exercise).apply();
	}

	public void setDifficultyLevelShownToOldUsers(boolean shown) {
		CalendarProvider.putBoolean(this.defaultPrefs, "isDifficultyLevelShownToOldUsers", shown);
	}

	public void setEndOfWorkoutsDialogShown(boolean shown) {
		CalendarProvider.putBoolean(this.defaultPrefs, "isEndOfWorkoutsDialogShown", shown);
	}

	public void setFreeTrialPeriod(String sku, int days) {
		this.defaultPrefs.edit().putInt("freeTrailPeriod" + sku, days).apply();
	}

	public void setHeight(int height) {
		CalendarProvider.putInt(this.defaultPrefs, "height", height);
	}

	public void setHeightUnitMetric(Boolean metric) {
		this.defaultPrefs.edit().putBoolean("heightUnitMetric", metric).apply();
	}

	public void setItemPurchased(String sku, boolean purchased) {
		this.defaultPrefs.edit().putBoolean("itemPurchased:" + sku, purchased).apply();
	}

	public void setLastDisplayedFragment(String fragment) {
		this.defaultPrefs.edit().putString("lastDisplayedFragment", fragment).apply();
	}

	public void setLastWorkoutDone(long time, int plan) {
		if (plan == 3) {
			this.defaultPrefs.edit().putLong("last_workout_done", time).apply();
		} else {
			this.defaultPrefs.edit().putLong("last_workout_done" + plan, time).apply();
		}
	}

	public void setLoggedWeight(String date, int weight) {
		this.defaultPrefs.edit().putInt("date" + date, weight).apply();
	}

	public void setPreferredWorkoutDay(int plan, int day) {
		if (plan == 3) {
			this.defaultPrefs.edit().putInt("preferredWorkoutDay", day).apply();
		} else {
			this.defaultPrefs.edit().putInt("preferredWorkoutDay" + plan, day).apply();
		}
	}

	public void setProActivityWithProTimedOpen(Boolean open) {
		this.defaultPrefs.edit().putBoolean("proActivityWithProTimedOpen", open.booleanValue()).apply();
	}

	public void setProTimedShown(String key, boolean shown) {
		this.defaultPrefs.edit().putBoolean("proTimedShown" + key, shown).apply();
	}

	public void setReminderOn(boolean on, int id) {
		this.defaultPrefs.edit().putBoolean("isReminderOn" + id, on).apply();
	}

	public void setReminderTime(Calendar calendar, int id) {
		this.defaultPrefs.edit().putLong("reminderTime" + id, calendar.getTimeInMillis()).apply();
	}

	public void setTimedPriceActive(Boolean active) {
		this.defaultPrefs.edit().putBoolean("timedPriceActive", active.booleanValue()).apply();
	}

	public void setTimerProTimerEnd(Boolean start) {
		// When start is true, stores an absolute end time 60 seconds from now, in epoch
		// milliseconds; when false, stores 0.
		long endTime;
		if (start.booleanValue()) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.SECOND, 60);
			endTime = calendar.getTimeInMillis();
		} else {
			endTime = 0;
		}
		this.defaultPrefs.edit().putLong("timerProTimerEndTime", endTime).apply();
	}

	public void setWeight(int weight) {
		CalendarProvider.putInt(this.defaultPrefs, "weight", weight);
	}

	public void setWeightUnitMetric(Boolean metric) {
		this.defaultPrefs.edit().putBoolean("weightUnitMetric", metric).apply();
	}

	public void setWorkoutStateRest(boolean rest) {
		CalendarProvider.putBoolean(this.defaultPrefs, "isWorkoutStateRest", rest);
	}

	public void setDifferentWorkoutTab(int tab, int plan) {
		if (plan == 3) {
			CalendarProvider.putInt(this.defaultPrefs, "differentWorkoutTab", tab);
		} else {
			this.defaultPrefs.edit().putInt("differentWorkoutTab" + plan, tab).apply();
		}
	}

	public Boolean isCardVisible(int position) {
		String key = "cardPosition" + position;
		// Only card 0 defaults to visible. Every other position stays hidden until its
		// cardPosition key is set to true.
		if (position == 0) {
			return this.defaultPrefs.getBoolean(key, true);
		}
		return this.defaultPrefs.getBoolean(key, false);
	}

	// True while the time since the first launch lies between the given number of days and twice that.
	public final boolean hasDaysSinceFirstEnter(int days) {
		// Elapsed time is truncated to whole hours, so 47 h 59 min counts as 47 h. With no stored
		// first launch, the elapsed time is measured from the epoch.
		long timeInMillis = Calendar.getInstance().getTimeInMillis() - this.defaultPrefs.getLong("first_enter_time", 0L);
		TimeUnit timeUnit = TimeUnit.HOURS;
		return ((int) timeUnit.convert(timeInMillis, TimeUnit.MILLISECONDS)) >= days * 24 && ((int) timeUnit.convert(timeInMillis, TimeUnit.MILLISECONDS)) <= (days * 2) * 24;
	}

	public final boolean isProTimedShown(String key) {
		return this.defaultPrefs.getBoolean("proTimedShown" + key, false);
	}

	public int incrementLastId() {
		// lastId starts at -1, so the first call stores and returns 0, the first id getReminders
		// reads.
		int lastId = getLastId() + 1;
		CalendarProvider.putInt(this.defaultPrefs, "lastId", lastId);
		return lastId;
	}

	public int getLastId() {
		return this.defaultPrefs.getInt("lastId", -1);
	}

	/**
	 * The current day of the selected plan.
	 */
	public int getCurrentDay() {
		// getSelectedWorkoutPlan defaults to 4, so with nothing stored this reads currentWorkout4,
		// which itself defaults to 1.
		return getCurrentWorkoutFor(getSelectedWorkoutPlan());
	}

	/**
	 * The number of a day's tab: there is one tab per plan day, so it is the day itself.
	 */
	public int getWeekOfDay(int day) {
		return day;
	}
}

/*
 * Runs a timed workout as a chain of phases: setPhase sets the phase length and starts a
 * SafeCountDownTimer, whose onFinish records stats and calls setPhase for the next phase, so one
 * call keeps the cycle going until FINISHED. The cycle is prep, exercise, then rest or stretch
 * rest, then prep again. Progress is stored per workout and plan when showTabLayout is true,
 * otherwise per selectedWorkout. initialize, run by the constructor, must come first, as it
 * creates planner and preferences and loads the exercise list. Helpers total durations and
 * calories and find the next workout of a plan.
 */
package app.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;

import app.billing.AppPreferences;
import app.billing.DateUtils;
import app.billing.SafeCountDownTimer;

import java.time.LocalDate;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class WorkoutViewModel extends AndroidViewModel {
    /**
     * At most one timer runs, since startTimer cancels the previous one first.
     */
    public CountDownTimer timer;
    public AppPreferences preferences;
    public List<WorkoutExercise> exercises;
    public ExerciseListBuilder planner;

    /**
     * Index into exercises; it equals exercises.size() once the last exercise is done.
     */
    public MutableLiveData<Integer> currentExercise = new MutableLiveData<>();
    public MutableLiveData<Integer> currentWorkout = new MutableLiveData<>();
    public MutableLiveData<Integer> remainingSeconds = new MutableLiveData<>();
    public MutableLiveData<Integer> progress = new MutableLiveData<>();
    public MutableLiveData<Boolean> isRunning = new MutableLiveData<>();
    public MutableLiveData<Boolean> ratingDisabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> exerciseDone = new MutableLiveData<>();
    public MutableLiveData<WorkoutPhase> phase = new MutableLiveData<>();
    public MutableLiveData<Boolean> videoReady = new MutableLiveData<>();
    public MutableLiveData<Boolean> showTabLayout = new MutableLiveData<>();
    public int counter = 0;

    public MutableLiveData<Integer> selectedWorkout = new MutableLiveData<>();
    /**
     * True when the workout finished outside plan mode.
     */
    public boolean pendingFinish;

    public WorkoutViewModel(@NonNull Application application) {
        super(application);
        initialize();
    }

    public void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * Stops the timer and marks the workout as not running.
     */
    public void pause() {
        cancelTimer();
        isRunning.setValue(false);
    }

    public void setCurrentExercise(int exercise) {
        // In plan 3 the key omits the plan, e.g. "currentExercise4"; other plans use workout 4,
        // plan 1 as "4currentExercise1".
        if (showTabLayout.getValue()) {
            int workout = currentWorkout.getValue();
            int plan = preferences.getSelectedWorkoutPlan();
            if (plan == 3)
                preferences.defaultPrefs.edit().putInt("currentExercise" + workout, exercise).apply();
            else
                preferences.defaultPrefs.edit().putInt(workout + "currentExercise" + plan, exercise).apply();
        } else
            preferences.setCurrentExerciseForWorkout(selectedWorkout.getValue(), exercise);
        currentExercise.setValue(exercise);
    }

    public void setCurrentWorkout(int workout) {
        // The list is rebuilt before the new workout is published, so observers read a matching
        // list.
        exercises = planner.buildExercises(workout, preferences.getSelectedWorkoutPlan(), preferences.getDifficultyLevel());
        int plan = preferences.getSelectedWorkoutPlan();
        if (plan == 3)
            preferences.defaultPrefs.edit().putInt("currentWorkout", workout).apply();
        else
            preferences.defaultPrefs.edit().putInt("currentWorkout" + plan, workout).apply();
        currentWorkout.setValue(workout);
        // Only plan mode reloads the saved exercise index for the new workout.
        if (showTabLayout.getValue())
            currentExercise.setValue(preferences.getCurrentExercise(workout, preferences.getSelectedWorkoutPlan()));
    }

    public void setRemainingSeconds(int remainingSeconds) {
        this.remainingSeconds.setValue(remainingSeconds);
    }

    public void setRatingDisabled(boolean ratingDisabled) {
        this.ratingDisabled.setValue(ratingDisabled);
        preferences.defaultPrefs.edit().putBoolean("isRatingDisabled", ratingDisabled).apply();
    }

    public final void setProgressTick(int progress) {
        this.progress.setValue(progress);
    }

    public void setShouldShowTabLayout(boolean shouldShowTabLayout) {
        showTabLayout.setValue(shouldShowTabLayout);
        preferences.defaultPrefs.edit().putBoolean("shouldShowTabLayout", shouldShowTabLayout).apply();
    }

    public void setWasTimerOn(boolean wasTimerOn) {
        preferences.defaultPrefs.edit().putBoolean("wasTimerOn", wasTimerOn).apply();
    }

    public boolean wasTimerOn() {
        return preferences.defaultPrefs.getBoolean("wasTimerOn", true);
    }

    public void setPhase(WorkoutPhase newPhase) {
        phase.setValue(newPhase);
        if (newPhase == WorkoutPhase.EXERCISE_PREP || newPhase == WorkoutPhase.EXERCISE_PREP_AFTER_REST || newPhase == WorkoutPhase.EXERCISE_PREP_AFTER_STRETCH_REST) {
            // Every prep phase lasts 5 seconds.
            setRemainingSeconds(5);
            setProgressTick(5 * 1000);
        } else if (newPhase == WorkoutPhase.REST) {
            // By now the index has moved past the finished exercise, so the rest length comes from
            // that exercise's restSeconds minus 5, e.g. restSeconds 30 gives 25 seconds.
            setRemainingSeconds(getRestDuration());
            setProgressTick(getRestDuration() * 1000);
        } else if (newPhase == WorkoutPhase.STRETCH_REST) {
            // Uses the finished exercise's restSeconds minus 5 without the checks getRestDuration
            // makes, e.g. restSeconds 20 gives 15.
            setRemainingSeconds(exercises.get(currentExercise.getValue() - 1).restSeconds - 5);
            setProgressTick((exercises.get(currentExercise.getValue() - 1).restSeconds - 5) * 1000);

        } else if (newPhase == WorkoutPhase.EXERCISE) {
            // reps counts seconds here.
            setRemainingSeconds(getCurrentExercise().reps);
            setProgressTick(getCurrentExercise().reps * 1000);
        }

        // Every phase but FINISHED starts a new timer.
        if (newPhase != WorkoutPhase.FINISHED)
            startTimer();
    }

    public void startTimer() {
        // Cancelling first keeps two timers from ticking at once.
        cancelTimer();
        int offset = 1000;
        // One extra second unless the phase is prep after a rest, e.g. 5 seconds in EXERCISE_PREP
        // gives 6000 ms, after a rest 5000 ms; ticks come every 10 ms.
        int timerMs = (remainingSeconds.getValue() * 1000) +
                ((phase.getValue() == WorkoutPhase.EXERCISE_PREP_AFTER_REST || phase.getValue() == WorkoutPhase.EXERCISE_PREP_AFTER_STRETCH_REST)
                        ? 0 : offset);
        timer = new SafeCountDownTimer(timerMs, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                // Hundredths of a second, e.g. 4370 ms left gives 437.
                progress.setValue((int) millisUntilFinished / 10);
                // Posts only when the whole-second value changes; division truncates, e.g. 4370 ms
                // shows 4, and the last second shows 0.
                if (remainingSeconds.getValue() != millisUntilFinished / 1000) {
                    setRemainingSeconds((int) millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                // Reset at the end of every phase, so observers see true only right after an
                // exercise.
                exerciseDone.setValue(false);

                if (phase.getValue() == WorkoutPhase.EXERCISE) {
                    exerciseDone.setValue(true);
                    int totalExercisesDone = preferences.defaultPrefs.getInt("totalExercisesDone", 0) + 1;
                    preferences.defaultPrefs.edit().putInt("totalExercisesDone", totalExercisesDone).apply();

                    //add calories
                    if (showTabLayout.getValue()) {
                        // Calories are reps times 0.42, truncated, e.g. 30 gives 12.
                        preferences.addCaloriesBurnedFromPlan(LocalDate.now().toString(), (int) (getCurrentExercise().reps * 0.42));
                    } else {
                        // Outside plan mode calories go to a per-date key and to the running
                        // total.
                        String date = LocalDate.now().toString();
                        int calories = (int) (getCurrentExercise().reps * 0.42);
                        int workoutCalories = preferences.getCaloriesBurnedFromWorkout(date);
                        preferences.defaultPrefs.edit().putInt("caloriesBurnedFromWorkout" + date, workoutCalories + calories).apply();
                        int totalCalories = preferences.getCaloriesBurned() + calories;
                        preferences.defaultPrefs.edit().putInt("caloriesBurned", totalCalories).apply();
                    }

                    int exerciseDuration = getCurrentExercise().reps;
                    int totalDuration = preferences.defaultPrefs.getInt("totalExerciseDoneDuration", 0) + exerciseDuration;
                    preferences.defaultPrefs.edit().putInt("totalExerciseDoneDuration", totalDuration).apply();
                    // Advances and saves the index; getCurrentExercise below now reads the next
                    // exercise, whose isTimed flag picks the kind of rest.
                    setCurrentExercise(currentExercise.getValue() + 1);

                    if (currentExercise.getValue() < exercises.size()) {
                        if (getCurrentExercise().isTimed)
                            setPhase(WorkoutPhase.STRETCH_REST);
                        else setPhase(WorkoutPhase.REST);
                    } else {
                        // Set before FINISHED is published, so observers of the phase already see
                        // it.
                        pendingFinish = !showTabLayout.getValue();
                        setPhase(WorkoutPhase.FINISHED);
                    }
                } else if (isPreparing()) {
                    setPhase(WorkoutPhase.EXERCISE);
                } else if (phase.getValue() == WorkoutPhase.STRETCH_REST) {
                    setPhase(WorkoutPhase.EXERCISE_PREP_AFTER_STRETCH_REST);
                } else {
                    setPhase(WorkoutPhase.EXERCISE_PREP_AFTER_REST);
                }
            }
        }.start();
        isRunning.setValue(true);
    }

    public enum WorkoutPhase {
        EXERCISE_PREP,
        EXERCISE_PREP_AFTER_REST,
        EXERCISE_PREP_AFTER_STRETCH_REST,
        STRETCH_REST,
        REST,
        EXERCISE,
        FINISHED
    }

    public WorkoutExercise getCurrentExercise() {
        // A negative index falls back to the first exercise; an index equal to the size throws.
        if (currentExercise.getValue() < 0) {
            return exercises.get(0);
        }
        return exercises.get(currentExercise.getValue());
    }

    public int getRestDuration() {
        // Returns 0 at the end of the list or when the next restSeconds is 0 or less. Needs an index of
        // at least 1 when the check passes.
        if (currentExercise.getValue() < exercises.size() && exercises.get(currentExercise.getValue()).restSeconds > 0)
            return exercises.get(currentExercise.getValue() - 1).restSeconds - 5;
        return 0;
    }

    //calculate the last workout number with any exercise done
    public int getLastStartedWorkout(int currentPlan) {
        int last = 0;
        int maxWork = 0;
        // Number of workouts per plan: 3 gives 30, 0 gives 84, 1 gives 42, any other gives 56.
        if (preferences.getSelectedWorkoutPlan() == 3)
            maxWork = 30;
        else if (preferences.getSelectedWorkoutPlan() == 0)
            maxWork = 84;
        else if (preferences.getSelectedWorkoutPlan() == 1)
            maxWork = 42;
        else maxWork = 56;

        // Keeps the highest workout with non-zero progress, or 0 when there is none. Workouts run
        // from 1 to maxWork; the range follows the selected plan, while progress is read for
        // currentPlan.
        for (int i = 1; i <= maxWork; i++) {
            if (preferences.getCurrentExercise(i, currentPlan) != 0) {
                last = i;
            }
        }

        return last;
    }

    /**
     * Sums seconds, e.g. two exercises with reps 30 and restSeconds 15 give 60, or 90 with rest.
     */
    public int getTotalDuration(List<WorkoutExercise> exerciseList, boolean includeRest) {
        int seconds = 0;
        for (int i = 0; i < exerciseList.size(); i++) {
            seconds += exerciseList.get(i).reps;
            if (includeRest)
                seconds += exerciseList.get(i).restSeconds;
        }
        return seconds;
    }

    public int getTotalMinutes(List<WorkoutExercise> exerciseList) {
        int seconds = getTotalDuration(exerciseList, true);
        // Rounds to the nearest minute, e.g. 90 seconds gives 2 and 89 gives 1.
        return Math.round(seconds / 60f);
    }

    public int calculateCalories(List<WorkoutExercise> exerciseList) {
        int seconds = getTotalDuration(exerciseList, false);
        // Rest is left out, e.g. 60 seconds gives 25.
        return (int) (seconds * .42);
    }

    public boolean isPreparing() {
        return phase.getValue() == WorkoutPhase.EXERCISE_PREP || phase.getValue() == WorkoutPhase.EXERCISE_PREP_AFTER_REST || phase.getValue() == WorkoutPhase.EXERCISE_PREP_AFTER_STRETCH_REST;
    }

    // Check if a workout is completed based on the current preferences
    public boolean isWorkoutCompleted(int workout) {
        List<WorkoutExercise> exercises;
        // Plan mode compares the stored index for that workout with the size of a freshly built
        // list; otherwise the answer is for selectedWorkout, whatever workout is passed.
        if (showTabLayout.getValue()) {
            int completedExercises = preferences.getCurrentExercise(workout, preferences.getSelectedWorkoutPlan());
            exercises = planner.buildExercises(workout, preferences.getSelectedWorkoutPlan(), preferences.getDifficultyLevel());
            return (completedExercises == exercises.size());
        }
        int completedExercises = preferences.getCurrentExerciseForWorkout(selectedWorkout.getValue());
        exercises = planner.buildExercises(selectedWorkout.getValue(), preferences.getDifficultyLevel());
        return (completedExercises == exercises.size());
    }

    // Check if a workout is done today based on the current preferences
    public boolean isDoneToday(int workout) {
        long timeToday = Calendar.getInstance().getTimeInMillis();
        long lastWorkoutDoneTime = preferences.getLastWorkoutDone(workout);
        // True when the stored last-done time falls on today's date.
        return DateUtils.isSameDay(new Date(timeToday), new Date(lastWorkoutDoneTime));
    }

    // Find the first workout that is not completed yet, stopping at the first rest day
    public int getFirstIncompleteWorkout() {
        int i = 1;

        while (true) {
            // Past 30 it returns 31.
            if (i > 30)
                return i;
            // Walks workouts from 1 and returns the first one not completed; a rest day ends the
            // walk.
            if (!isWorkoutDay(i))
                break;
            if (!isWorkoutCompleted(i))
                return i;
            i += 1;
        }
        // At a rest day, e.g. 4, it returns 5 when workout 5 is complete or day 4 has saved
        // progress, else 4.
        if (isWorkoutCompleted(i + 1) || preferences.getCurrentExercise(i, preferences.getSelectedWorkoutPlan())!= 0)
            return (i + 1);
        return i;
    }

    public boolean isWorkoutDay(int workout) {
        // Multiples of 4 are rest days, e.g. 8, except the last day of plan 0 (84) and of plan 2
        // (56).
        return workout % 4 != 0 || preferences.getSelectedWorkoutPlan() == 0 && workout == 84 || preferences.getSelectedWorkoutPlan() == 2 && workout == 56;
    }

    public void initialize() {
        planner = new ExerciseListBuilder();
        preferences = new AppPreferences(getApplication());
        // planner and preferences are set first because every line below reads them.
        currentWorkout.setValue(preferences.getCurrentWorkoutFor(preferences.getSelectedWorkoutPlan()));
        selectedWorkout.setValue(preferences.defaultPrefs.getInt("selectedWorkout", -1));
        showTabLayout.setValue(preferences.defaultPrefs.getBoolean("shouldShowTabLayout", false));

        // Picks the same storage scheme that setCurrentExercise writes to.
        if (showTabLayout.getValue())
            currentExercise.setValue(preferences.getCurrentExercise(currentWorkout.getValue(), preferences.getSelectedWorkoutPlan()));
        else
            currentExercise.setValue(preferences.getCurrentExerciseForWorkout(selectedWorkout.getValue()));

        ratingDisabled.setValue(preferences.defaultPrefs.getBoolean("isRatingDisabled", true));

        // Built from currentWorkout in either mode.
        exercises = planner.buildExercises(currentWorkout.getValue(), preferences.getSelectedWorkoutPlan(), preferences.getDifficultyLevel());
        // Starts in EXERCISE_PREP with 5 seconds; no timer runs until setPhase or startTimer is
        // called, even though isRunning reads true.
        phase.setValue(WorkoutPhase.EXERCISE_PREP);
        remainingSeconds.setValue(5);
        progress.setValue(5);
        isRunning.setValue(true);
        exerciseDone.setValue(false);
        videoReady.setValue(false);
        pendingFinish = false;
    }
}

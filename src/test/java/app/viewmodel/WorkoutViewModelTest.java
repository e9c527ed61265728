package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannero.workout.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The catalogue as the plan rules of WorkoutViewModel read it: days, rest days, totals. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutViewModelTest {

    private static WorkoutViewModel planMode(int plan, int difficulty) {
        AppRun.prefs().edit().putInt("selectedWorkoutPlan", plan).putInt("difficultyLevel", difficulty)
                .putBoolean("shouldShowTabLayout", true).apply();
        return new WorkoutViewModel(RuntimeEnvironment.getApplication());
    }

    @Test
    public void planDaysRestDaysAndTotals() {
        WorkoutViewModel model = planMode(0, 1);
        ExerciseListBuilder catalogue = model.planner;

        // Every fourth day rests, but the plan's last day (84 in plan 0) is a workout.
        assertTrue(model.isWorkoutDay(3));
        assertFalse(model.isWorkoutDay(4));
        assertTrue(catalogue.buildExercises(4, 0, 1).isEmpty());
        assertTrue(model.isWorkoutDay(84));
        assertFalse(catalogue.buildExercises(84, 0, 1).isEmpty());

        // Day 1 at intermediate: 4 moves and a stretch, 30 s each with 15 s rest.
        List<WorkoutExercise> day1 = catalogue.buildExercises(1, 0, 1);
        assertEquals(5, day1.size());
        assertTrue(day1.get(4).isTimed);
        assertEquals(150, model.getTotalDuration(day1, false));
        assertEquals(225, model.getTotalDuration(day1, true));
        assertEquals(4, model.getTotalMinutes(day1));
        assertEquals(63, model.calculateCalories(day1));

        // A day is completed once its stored position has passed the last exercise.
        model.setCurrentWorkout(1);
        assertFalse(model.isWorkoutCompleted(1));
        model.setCurrentExercise(day1.size());
        assertTrue(model.isWorkoutCompleted(1));
        assertEquals(5, AppRun.prefs().getInt("1currentExercise0", -1));
    }

    @Test
    public void standaloneWorkoutsGrowWithTheirNumberAndDifficulty() {
        ExerciseListBuilder catalogue = new ExerciseListBuilder();
        assertTrue(catalogue.buildExercises(-1, 0).isEmpty());
        assertEquals(5, catalogue.buildExercises(0, 0).size());
        assertEquals(3 * 8, catalogue.buildExercises(27, 0).size());
        assertEquals(20, catalogue.buildExercises(0, 0).get(0).reps);
        assertEquals(40, catalogue.buildExercises(0, 2).get(0).reps);
        // The stored "no level chosen yet" value counts as beginner.
        assertEquals(20, catalogue.buildExercises(0, 3).get(0).reps);
    }
}

package app.viewmodel;

import abexercises.absworkout.sixpack.abs.R;

import java.util.ArrayList;

/**
 * The exercise catalogue: five moves and one stretch (names and descriptions in
 * res/values/exercises.xml; one placeholder image and one placeholder video shared by all).
 * <p>
 * Standalone workout w (0-29): 4 + w % 4 moves, starting at move w % 5 and going round the five,
 * then the stretch; that list repeats 1 + w / 10 times. No selected workout (-1) has no exercises.
 * Plan day d (from 1) of any plan is workout (d - 1) % 30, except rest days, which have none:
 * every fourth day, but not day 84 of plan 0 or day 56 of plan 2 (as WorkoutViewModel.isWorkoutDay).
 * Difficulty 0/1/2 gives 20/30/40 s per exercise and 20/15/10 s rest (restSeconds; WorkoutViewModel
 * takes the 5 s prep from it); any other level counts as 0. reps and duration are the seconds.
 */
public class ExerciseListBuilder {

    /**
     * The 30 standalone workouts by position, named for analytics.
     */
    public enum WorkoutCategory {
        WORKOUT_1, WORKOUT_2, WORKOUT_3, WORKOUT_4, WORKOUT_5, WORKOUT_6, WORKOUT_7, WORKOUT_8,
        WORKOUT_9, WORKOUT_10, WORKOUT_11, WORKOUT_12, WORKOUT_13, WORKOUT_14, WORKOUT_15,
        WORKOUT_16, WORKOUT_17, WORKOUT_18, WORKOUT_19, WORKOUT_20, WORKOUT_21, WORKOUT_22,
        WORKOUT_23, WORKOUT_24, WORKOUT_25, WORKOUT_26, WORKOUT_27, WORKOUT_28, WORKOUT_29,
        WORKOUT_30
    }

    // The five moves, then the stretch (index 5).
    private static final int[] NAMES = {R.string.exercise_crunches, R.string.exercise_leg_raises,
            R.string.exercise_plank, R.string.exercise_russian_twists,
            R.string.exercise_mountain_climbers, R.string.exercise_cobra_stretch};
    private static final int[] DESCRIPTIONS = {R.string.exercise_crunches_description,
            R.string.exercise_leg_raises_description, R.string.exercise_plank_description,
            R.string.exercise_russian_twists_description,
            R.string.exercise_mountain_climbers_description,
            R.string.exercise_cobra_stretch_description};
    private static final String[] SEARCH_TERMS = {"crunches", "leg+raises", "plank",
            "russian+twists", "mountain+climbers", "cobra+stretch"};

    public ArrayList<WorkoutExercise> buildExercises(int workout, int difficulty) {
        ArrayList<WorkoutExercise> exercises = new ArrayList<>();
        if (workout < 0)
            return exercises;
        int level = difficulty == 1 || difficulty == 2 ? difficulty : 0;
        for (int round = 0; round <= workout / 10; round++) {
            for (int i = 0; i < 4 + workout % 4; i++)
                exercises.add(exercise((workout + i) % 5, level));
            exercises.add(exercise(5, level));
        }
        return exercises;
    }

    public ArrayList<WorkoutExercise> buildExercises(int day, int plan, int difficulty) {
        boolean lastDay = plan == 0 && day == 84 || plan == 2 && day == 56;
        if (day % 4 == 0 && !lastDay)
            return new ArrayList<>();
        return buildExercises((day - 1) % 30, difficulty);
    }

    private WorkoutExercise exercise(int index, int level) {
        int seconds = 20 + 10 * level;
        WorkoutExercise exercise = new WorkoutExercise(NAMES[index], index == 5, seconds, R.raw.exercise_video,
                DESCRIPTIONS[index], "https://www.youtube.com/results?search_query=" + SEARCH_TERMS[index]);
        exercise.imageRes = R.drawable.exercise_placeholder;
        return exercise.withReps(seconds).withRest(20 - 5 * level);
    }
}

package app.base;

import abexercises.absworkout.sixpack.abs.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alvitia.OverviewFragment;
import app.intro.OverviewAdapter;
import app.viewmodel.ExerciseListBuilder;

import com.google.android.material.tabs.TabLayout;
import com.lannero.workout.activity.MainActivity;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Refreshes the overview widgets for workout day `it` whenever it changes.
 */
public final class WorkoutViewsObserver implements Observer<Integer> {
    public final MainActivity activity;
    public WorkoutViewsObserver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onChanged(Integer it) {
        MainActivity mainActivity = activity;
        ((TextView) mainActivity.findViewById(R.id.number_of_exercise_value)).setText(String.valueOf(mainActivity.workoutViewModel.exercises.size()));
        ((TextView) mainActivity.findViewById(R.id.workout_duration_value)).setText(String.valueOf(mainActivity.workoutViewModel.getTotalMinutes(mainActivity.workoutViewModel.exercises)));

        // The exercise list is rebuilt only while the overview is shown, because R.id.exercises is
        // looked up in that layout.
        if (mainActivity.fragmentNavigator.isFragmentShown(OverviewFragment.class)) {
            RecyclerView recyclerView = mainActivity.findViewById(R.id.exercises);
            ExerciseListBuilder exerciseListBuilder = new ExerciseListBuilder();
            // Plan mode lists the plan's exercises for day `it`. Otherwise it lists the selected
            // standalone workout's. Both use the current level.
            List exercises = mainActivity.workoutViewModel.showTabLayout.getValue() ? exerciseListBuilder.buildExercises(it, mainActivity.appPreferences.getSelectedWorkoutPlan(), mainActivity.levelViewModel.difficulty.getValue()) : exerciseListBuilder.buildExercises(mainActivity.workoutViewModel.selectedWorkout.getValue(), mainActivity.levelViewModel.difficulty.getValue());

            recyclerView.setAdapter(new OverviewAdapter(exercises, this.activity));
            recyclerView.smoothScrollToPosition(0);
        }

        // The day's tab follows the day, e.g. when the skip dialog's "Carry on" changes it.
        TabLayout.Tab tab = mainActivity.tabLayout.getTabAt(it - 1);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }

        // Progress is visible exactly when isWorkoutDay(it) is true.
        if (mainActivity.workoutViewModel.isWorkoutDay(it)) {
            mainActivity.findViewById(R.id.workout_progress).setVisibility(View.VISIBLE);
        }
        else {
            mainActivity.findViewById(R.id.workout_progress).setVisibility(View.GONE);
        }

        if (mainActivity.workoutViewModel.isWorkoutCompleted(it) && mainActivity.workoutViewModel.isWorkoutDay(it)) {
            mainActivity.showCongrats();
        }
        else {
            mainActivity.hideCongrats();
        }

        // Revisiting the last day before it is completed re-arms the end-of-workouts dialog for
        // WorkoutFinishObserver.
        if (it == mainActivity.planViewModel.getPlanDayCount() && !mainActivity.workoutViewModel.isWorkoutCompleted(it)) {
            mainActivity.appPreferences.setEndOfWorkoutsDialogShown(false);
        }
    }
}

/*
 * Updates the workout details whenever the observed day number changes. It shows the exercise
 * count and total minutes, rebuilds the exercise list while the overview is shown, keeps the day's
 * tab selected, shows progress and congratulations for workout days, and resets the
 * end-of-workouts flag when the plan's last day is not yet completed.
 */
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

public final class WorkoutViewsObserver implements Observer<Integer> {
    public final MainActivity activity;
    public WorkoutViewsObserver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onChanged(Integer it) {
        ((TextView) activity.findViewById(R.id.number_of_exercise_value)).setText(String.valueOf(activity.workoutViewModel.exercises.size()));
        ((TextView) activity.findViewById(R.id.workout_duration_value)).setText(String.valueOf(activity.workoutViewModel.getTotalMinutes(activity.workoutViewModel.exercises)));

        if (activity.fragmentNavigator.isFragmentShown(OverviewFragment.class)) {
            RecyclerView recyclerView = activity.findViewById(R.id.exercises);
            ExerciseListBuilder exerciseListBuilder = new ExerciseListBuilder();
            // In tab mode the list is built for the changed day in the selected plan, otherwise
            // for selectedWorkout, both at the current difficulty; the count and minutes above
            // come from workoutViewModel.exercises, not from this list.
            List exercises = activity.workoutViewModel.showTabLayout.getValue() ? exerciseListBuilder.buildExercises(it, activity.appPreferences.getSelectedWorkoutPlan(), activity.levelViewModel.difficulty.getValue()) : exerciseListBuilder.buildExercises(activity.workoutViewModel.selectedWorkout.getValue(), activity.levelViewModel.difficulty.getValue());

            recyclerView.setAdapter(new OverviewAdapter(exercises, this.activity));
            recyclerView.smoothScrollToPosition(0);
        }

        // The day's tab follows the day, e.g. when the skip dialog's "Carry on" changes it.
        TabLayout.Tab tab = activity.tabLayout.getTabAt(it - 1);
        // Days count from 1 and tabs from 0, so day 4 selects tab 3; for a day with no tab, such
        // as 0, getTabAt returns null and nothing is selected, and an already selected tab is left
        // alone.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }

        // Progress is visible exactly when isWorkoutDay(it) is true.
        if (activity.workoutViewModel.isWorkoutDay(it)) {
            activity.findViewById(R.id.workout_progress).setVisibility(View.VISIBLE);
        }
        else {
            activity.findViewById(R.id.workout_progress).setVisibility(View.GONE);
        }

        // Congratulations need the day to be both completed and a workout day; a completed rest
        // day hides them.
        if (activity.workoutViewModel.isWorkoutCompleted(it) && activity.workoutViewModel.isWorkoutDay(it)) {
            activity.showCongrats();
        }
        else {
            activity.hideCongrats();
        }

        // Only the plan's last day, not yet completed, resets the flag that WorkoutFinishObserver
        // reads, e.g. with 30 plan days, day 30 resets it and days 1 to 29 leave it.
        if (it == activity.planViewModel.getPlanDayCount() && !activity.workoutViewModel.isWorkoutCompleted(it)) {
            activity.appPreferences.setEndOfWorkoutsDialogShown(false);
        }
    }
}

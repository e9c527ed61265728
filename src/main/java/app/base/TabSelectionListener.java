package app.base;

import abexercises.absworkout.sixpack.abs.R;

import android.view.View;
import android.view.ViewGroup;

import app.alvitia.OverviewFragment;

import com.lannero.workout.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        activity.updateWorkoutViews();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View childAt = ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
        // The view at the tab's position is dimmed to 54% opacity. Days are 1-based, so position 0
        // is checked as day 1.
        childAt.setAlpha(0.54F);
        // Rest days show an icon instead of the day number
        if (!activity.workoutViewModel.isWorkoutDay(tab.getPosition() + 1)) {
            // This branch shows an icon, no text, no padding and the rest-day info. The other
            // branch labels the tab with its day number.
            tab.setIcon(R.drawable.ic_resticontab);
            childAt.setPadding(0, 0, 0, 0);
            tab.setText(null);
            activity.restDayInfo.setVisibility(View.VISIBLE);
        } else {
            tab.setText(String.valueOf(tab.getPosition() + 1));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // When the current workout is the plan's last day, resetWorkouts is cleared before the day
        // changes.
        if (this.activity.workoutViewModel.currentWorkout.getValue().intValue() == this.activity.planViewModel.getPlanDayCount() && this.activity.appPreferences.isResetWorkouts()) {
            this.activity.appPreferences.defaultPrefs.edit().putBoolean("resetWorkouts", false).apply();
        }
        // The outgoing day is saved for the selected plan before setCurrentWorkout replaces it
        // with the tab's position + 1.
        activity.appPreferences.setDifferentWorkoutTab(activity.workoutViewModel.currentWorkout.getValue().intValue(), this.activity.appPreferences.getSelectedWorkoutPlan());
        this.activity.workoutViewModel.setCurrentWorkout(tab.getPosition() + 1);
        this.activity.updateWorkoutViews();
        if (this.activity.fragmentNavigator.isFragmentShown(OverviewFragment.class)) {
            // The app bar is re-expanded only when the overview is shown.
            this.activity.appBarLayout.setExpanded(true);
        }
    }
}

/*
 * Chooses which screen to show each time the observed bottom navigation index changes. A fragment
 * class name saved under lastDisplayedFragment comes first: the workout, overview, reminder,
 * settings, sound options and plan preview screens are reopened directly, and only the workout
 * case overwrites the saved name. With no such match, the bottom items are recolored and the
 * difficulty flags decide the rest: existing users who have not seen the difficulty picker are
 * moved to plan 3 on the overview, new users in that state get no screen change, and otherwise
 * indices 0, 1 and 2 open plans, workouts and statistics while any other index opens the drawer.
 */
package app.base;

import abexercises.absworkout.sixpack.abs.R;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.alvitia.OverviewFragment;
import app.alvitia.PlanPreviewFragment;
import app.alvitia.PlansFragment;
import app.alvitia.ReminderFragment;
import app.alvitia.SettingsFragment;
import app.alvitia.SoundOptionsFragment;
import app.alvitia.StatisticsFragment;
import app.alvitia.WorkoutFragment;
import app.alvitia.WorkoutsFragment;
import app.viewmodel.BottomNavigationViewModel;
import app.viewmodel.ExerciseListBuilder;
import app.viewmodel.WorkoutViewModel;

import com.lannero.workout.activity.MainActivity;

import androidx.lifecycle.Observer;

public final class NavigationObserver implements Observer<Integer> {
        public final MainActivity activity;
        public NavigationObserver(MainActivity mainActivity) {
            activity = mainActivity;
        }

        @Override
        public final void onChanged(Integer it) {
            // Any exception thrown below, including a null LiveData value being unboxed, is caught
            // and ignored, so steps that ran before it stay applied.
            try {
                // The default is the plans fragment's name, which matches none of the names
                // checked below, so with nothing saved the code goes straight to the bottom item
                // handling.
                String string = activity.appPreferences.defaultPrefs.getString("lastDisplayedFragment", PlansFragment.class.getName());

                if (string.equals(WorkoutFragment.class.getName())) {
                    // When showTabLayout is false, the exercise list is rebuilt from
                    // selectedWorkout and the current difficulty, and the current exercise is
                    // restored from the progress saved for that workout, before the workout screen
                    // opens.
                    if (!activity.workoutViewModel.showTabLayout.getValue()) {
                        activity.workoutViewModel.exercises = new ExerciseListBuilder().buildExercises(activity.workoutViewModel.selectedWorkout.getValue(), activity.levelViewModel.difficulty.getValue());

                        WorkoutViewModel workoutViewModel = activity.workoutViewModel;
                        workoutViewModel.currentExercise.setValue(activity.appPreferences.getCurrentExerciseForWorkout(workoutViewModel.selectedWorkout.getValue()));
                    }

                    activity.fragmentNavigator.replaceFragment(WorkoutFragment.class);
                    // After this, the saved name matches none of the checks, so the next index
                    // change goes to the bottom item handling instead of reopening the workout
                    // screen.
                    activity.appPreferences.setLastDisplayedFragment("");
                    return;
                }
                // Loop index for the bottom item recoloring further down; the branches before it
                // do not use it.
                int i = 0;

                if (string.equals(OverviewFragment.class.getName())) {
                    Bundle bundle = new Bundle();
                    // The overview turns the tab layout on before it opens; reminder and settings
                    // do not.
                    activity.tabLayoutViewModel.setTabLayoutShown(true);

                    // Each restored screen that takes arguments is told it was opened from the
                    // plans fragment, under the key read from the opened_from string resource.
                    bundle.putString(activity.getResources().getString(R.string.opened_from), PlansFragment.class.getName());

                    activity.fragmentNavigator.replaceFragmentWithArgs(OverviewFragment.class, bundle);
                }
                else {
                    if (string.equals(ReminderFragment.class.getName())) {
                        Bundle bundle = new Bundle();
                        bundle.putString(activity.getResources().getString(R.string.opened_from), PlansFragment.class.getName());
                        activity.fragmentNavigator.replaceFragmentWithArgs(ReminderFragment.class, bundle);
                    }
                    else {
                         if (string.equals(SettingsFragment.class.getName())) {
                            Bundle bundle = new Bundle();
                            bundle.putString(activity.getResources().getString(R.string.opened_from), PlansFragment.class.getName());
                            activity.fragmentNavigator.replaceFragmentWithArgs(SettingsFragment.class, bundle);
                        }
                        else {
                            // Sound options and plan preview are reopened without arguments.
                            if (string.equals(SoundOptionsFragment.class.getName())) {
                                activity.fragmentNavigator.replaceFragment(SoundOptionsFragment.class);
                            }
                            else {
                                if (string.equals(PlanPreviewFragment.class.getName())) {
                                    activity.fragmentNavigator.replaceFragment(PlanPreviewFragment.class);
                                }
                                else {
                                    // Highlight the selected bottom navigation item; item 3 opens the drawer
                                    while (i < activity.bottomNavigationItems.size()) {
                                        // For index 3 no item is recolored, so all items keep
                                        // their current colors.
                                        if (it != 3) {
                                            // The matching item goes white and every other item
                                            // goes 30% white, e.g. index 1 with four items whitens
                                            // item 1 and dims items 0, 2 and 3; each item must
                                            // hold an ImageView at child 0 and a TextView at child
                                            // 1.
                                            if (i == it) {
                                                ((ImageView) activity.bottomNavigationItems.get(i).getChildAt(0)).setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                                                ((TextView) activity.bottomNavigationItems.get(i).getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.white));
                                            }
                                            else {
                                                ((ImageView)activity.bottomNavigationItems.get(i).getChildAt(0)).setColorFilter(activity.getResources().getColor(R.color.white_30percent), PorterDuff.Mode.SRC_IN);
                                                ((TextView)activity.bottomNavigationItems.get(i).getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.white_30percent));
                                            }
                                        }
                                        i++;
                                    }
                                    // One bundle serves both the plan 3 move and the statistics
                                    // branch; the statistics branch tests it for emptiness to
                                    // decide whether to pass arguments.
                                    Bundle bundle = new Bundle();

                                    if (!activity.appPreferences.isDifficultyLevelShownToOldUsers()) {
                                        // Reached only when the difficulty picker has not been
                                        // shown; a new user in this state falls through with no
                                        // screen change.
                                        if (!activity.appPreferences.isNewUser()) {
                                            // Difficulty is reset to 0 and plan 3 is selected
                                            // before the current exercise is looked up, since the
                                            // lookup takes the plan from workoutPlan.
                                            activity.levelViewModel.setDifficulty(0);
                                            activity.planViewModel.setWorkoutPlan(3);
                                            WorkoutViewModel workoutViewModel = activity.workoutViewModel;
                                            // currentExercise is read for the day currentWorkout
                                            // holds now, before that day is replaced with the
                                            // preferred day a few steps later.
                                            workoutViewModel.currentExercise.setValue(activity.appPreferences.getCurrentExercise(workoutViewModel.currentWorkout.getValue(), activity.planViewModel.workoutPlan.getValue()));

                                            // Both tab flags are turned on before the overview
                                            // opens.
                                            activity.workoutViewModel.showTabLayout.setValue(true);
                                            activity.tabLayoutViewModel.setTabLayoutShown(true);
                                            // The preferred day is read for workoutPlan after
                                            // selectPlan(3) has run.
                                            activity.workoutViewModel.currentWorkout.setValue(activity.appPreferences.getPreferredWorkoutDay(activity.planViewModel.workoutPlan.getValue()));

                                            bundle.putString(activity.getResources().getString(R.string.opened_from), PlansFragment.class.getName());
                                            activity.fragmentNavigator.replaceFragmentWithArgs(OverviewFragment.class, bundle);
                                            // refreshViews runs after the fragment replacement,
                                            // once plan, day, difficulty and exercise have all
                                            // been set.
                                            activity.refreshViews();
                                        }
                                    }
                                    else {
                                        // Indices 0 and 1 replace the screen only when it is not
                                        // already shown, so selecting the current tab again does
                                        // nothing.
                                        if (it == 0) {
                                            if (!activity.fragmentNavigator.isFragmentShown(PlansFragment.class)) {
                                                activity.fragmentNavigator.replaceFragment(PlansFragment.class);
                                            }
                                        }
                                        else {
                                            if (it == 1) {
                                                if (!activity.fragmentNavigator.isFragmentShown(WorkoutsFragment.class)) {
                                                    activity.fragmentNavigator.replaceFragment(WorkoutsFragment.class);
                                                }
                                            }
                                            else {
                                                if (it == 2) {
                                                    if (!activity.fragmentNavigator.isFragmentShown(StatisticsFragment.class)) {
                                                        // Statistics is given the screen it came from,
                                                        // checked in the order plans, workouts, overview;
                                                        // from any other screen the bundle stays empty.
                                                        if (activity.fragmentNavigator.isFragmentShown(PlansFragment.class)) {
                                                            bundle.putString(activity.getResources().getString(R.string.opened_from), PlansFragment.class.getName());
                                                        }
                                                        else {
                                                            if (activity.fragmentNavigator.isFragmentShown(WorkoutsFragment.class)) {
                                                                bundle.putString(activity.getResources().getString(R.string.opened_from), WorkoutsFragment.class.getName());
                                                            }
                                                            else {
                                                                if (activity.fragmentNavigator.isFragmentShown(OverviewFragment.class)) {
                                                                    bundle.putString(activity.getResources().getString(R.string.opened_from), OverviewFragment.class.getName());
                                                                }
                                                            }
                                                        }
                                                        // An empty bundle means none of the three screens
                                                        // was shown, so statistics opens without arguments.
                                                        if (!bundle.isEmpty()) {
                                                            activity.fragmentNavigator.replaceFragmentWithArgs(StatisticsFragment.class, bundle);
                                                        }
                                                        else {
                                                            activity.fragmentNavigator.replaceFragment(StatisticsFragment.class);
                                                        }
                                                    }
                                                }
                                                else {
                                                    // Any index other than 0, 1 or 2 opens the drawer,
                                                    // passing 2, 1 or 0 for statistics, workouts or any
                                                    // other shown screen, e.g. index 3 while statistics
                                                    // is shown calls openDrawer with 2.
                                                    if (activity.fragmentNavigator.isFragmentShown(StatisticsFragment.class)) {
                                                        activity.openDrawer("bottom_navigation", 2);
                                                    }
                                                    else {
                                                        if (activity.fragmentNavigator.isFragmentShown(WorkoutsFragment.class)) {
                                                            activity.openDrawer("bottom_navigation", 1);
                                                        }
                                                        else {
                                                            activity.openDrawer("bottom_navigation", 0);
                                                        }
                                                    }
                                                    BottomNavigationViewModel bottomNavigationViewModel = activity.bottomNavigationViewModel;
                                                    // Restores the tab saved in previousTab by
                                                    // TabSelectListener, so the drawer index does not
                                                    // remain selected.
                                                    bottomNavigationViewModel.selectedTab.setValue(bottomNavigationViewModel.previousTab);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

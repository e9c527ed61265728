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

/**
 * Handles bottom navigation index `it`. A saved lastDisplayedFragment name is restored first and
 * replaces the normal tab handling. PlansFragment is the default when nothing is stored.
 */
public final class NavigationObserver implements Observer<Integer> {
        public final MainActivity activity;
        public NavigationObserver(MainActivity mainActivity) {
            activity = mainActivity;
        }

        @Override
        public final void onChanged(Integer it) {
            MainActivity host = activity;
            // Any exception in the whole routine is swallowed, so a failed restore or navigation
            // simply leaves the current screen in place.
            try {
                String string = host.appPreferences.defaultPrefs.getString("lastDisplayedFragment", PlansFragment.class.getName());

                // Restoring a standalone workout (tab layout hidden) rebuilds its exercise list at
                // the current level and resumes at the exercise saved for that workout. Plan mode
                // keeps the list it already has.
                if (string.equals(WorkoutFragment.class.getName())) {
                    if (!host.workoutViewModel.showTabLayout.getValue()) {
                        MainActivity mainActivity = host;
                        mainActivity.workoutViewModel.exercises = new ExerciseListBuilder().buildExercises(mainActivity.workoutViewModel.selectedWorkout.getValue(), host.levelViewModel.difficulty.getValue());

                        WorkoutViewModel workoutViewModel = host.workoutViewModel;
                        workoutViewModel.currentExercise.setValue(host.appPreferences.getCurrentExerciseForWorkout(workoutViewModel.selectedWorkout.getValue()));
                    }

                    host.fragmentNavigator.replaceFragment(WorkoutFragment.class);
                    // Only this restore branch clears the saved name. The overview, reminder,
                    // settings, sound and preview restores leave it stored.
                    host.appPreferences.setLastDisplayedFragment("");
                    return;
                }
                int i = 0;

                // Overview, reminder and settings restores all record PlansFragment as the screen
                // they were opened from.
                if (string.equals(OverviewFragment.class.getName())) {
                    Bundle bundle = new Bundle();
                    host.tabLayoutViewModel.setTabLayoutShown(true);

                    bundle.putString(host.getResources().getString(R.string.opened_from), PlansFragment.class.getName());

                    host.fragmentNavigator.replaceFragmentWithArgs(OverviewFragment.class, bundle);
                }
                else {
                    if (string.equals(ReminderFragment.class.getName())) {
                        Bundle bundle = new Bundle();
                        bundle.putString(host.getResources().getString(R.string.opened_from), PlansFragment.class.getName());
                        host.fragmentNavigator.replaceFragmentWithArgs(ReminderFragment.class, bundle);
                    }
                    else {
                         if (string.equals(SettingsFragment.class.getName())) {
                            Bundle bundle = new Bundle();
                            bundle.putString(host.getResources().getString(R.string.opened_from), PlansFragment.class.getName());
                            host.fragmentNavigator.replaceFragmentWithArgs(SettingsFragment.class, bundle);
                        }
                        else {
                            if (string.equals(SoundOptionsFragment.class.getName())) {
                                host.fragmentNavigator.replaceFragment(SoundOptionsFragment.class);
                            }
                            else {
                                if (string.equals(PlanPreviewFragment.class.getName())) {
                                    host.fragmentNavigator.replaceFragment(PlanPreviewFragment.class);
                                }
                                else {
                                    // Highlight the selected bottom navigation item; item 3 opens the drawer
                                    while (i < host.bottomNavigationItems.size()) {
                                        // Index 3 recolors nothing, so whichever tab was
                                        // highlighted before stays white.
                                        if (it != 3) {
                                            // Child 0 is taken as the icon and child 1 as the
                                            // label. The selected index gets white and all others
                                            // white_30percent.
                                            if (i == it) {
                                                ((ImageView) host.bottomNavigationItems.get(i).getChildAt(0)).setColorFilter(host.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                                                ((TextView) host.bottomNavigationItems.get(i).getChildAt(1)).setTextColor(host.getResources().getColor(R.color.white));
                                            }
                                            else {
                                                ((ImageView)host.bottomNavigationItems.get(i).getChildAt(0)).setColorFilter(host.getResources().getColor(R.color.white_30percent), PorterDuff.Mode.SRC_IN);
                                                ((TextView)host.bottomNavigationItems.get(i).getChildAt(1)).setTextColor(host.getResources().getColor(R.color.white_30percent));
                                            }
                                        }
                                        i++;
                                    }
                                    Bundle bundle = new Bundle();

                                    // Until the difficulty level has been shown, an existing user
                                    // is moved to plan 3 at level 0 and shown the overview. A new
                                    // user in that state gets no navigation at all.
                                    if (!host.appPreferences.isDifficultyLevelShownToOldUsers()) {
                                        if (!host.appPreferences.isNewUser()) {
                                            MainActivity mainActivity = host;
                                            mainActivity.levelViewModel.setDifficulty(0);
                                            mainActivity.planViewModel.setWorkoutPlan(3);
                                            WorkoutViewModel workoutViewModel = mainActivity.workoutViewModel;
                                            // currentExercise is read before currentWorkout is set
                                            // to the preferred day, so it uses the day in effect
                                            // before this switch.
                                            workoutViewModel.currentExercise.setValue(mainActivity.appPreferences.getCurrentExercise(workoutViewModel.currentWorkout.getValue(), mainActivity.planViewModel.workoutPlan.getValue()));

                                            mainActivity.workoutViewModel.showTabLayout.setValue(true);
                                            mainActivity.tabLayoutViewModel.setTabLayoutShown(true);
                                            // The preferred day is read for workoutPlan after
                                            // selectPlan(3) has run.
                                            mainActivity.workoutViewModel.currentWorkout.setValue(mainActivity.appPreferences.getPreferredWorkoutDay(mainActivity.planViewModel.workoutPlan.getValue()));

                                            bundle.putString(mainActivity.getResources().getString(R.string.opened_from), PlansFragment.class.getName());
                                            mainActivity.fragmentNavigator.replaceFragmentWithArgs(OverviewFragment.class, bundle);
                                            mainActivity.refreshViews();
                                        }
                                    }
                                    else {
                                        if (it == 0) {
                                            // Each tab replaces its fragment only when it is not
                                            // already shown, so reselecting a tab does not reload
                                            // it.
                                            if (!host.fragmentNavigator.isFragmentShown(PlansFragment.class)) {
                                                host.fragmentNavigator.replaceFragment(PlansFragment.class);
                                            }
                                        }
                                        else {
                                            if (it == 1) {
                                                if (!host.fragmentNavigator.isFragmentShown(WorkoutsFragment.class)) {
                                                    host.fragmentNavigator.replaceFragment(WorkoutsFragment.class);
                                                }
                                            }
                                            else {
                                                if (it == 2) {
                                                    if (!host.fragmentNavigator.isFragmentShown(StatisticsFragment.class)) {
                                                        // Statistics records which of plans, workouts or
                                                        // overview it was opened from. From any other screen
                                                        // the bundle stays empty and no arguments are
                                                        // passed.
                                                        if (host.fragmentNavigator.isFragmentShown(PlansFragment.class)) {
                                                            bundle.putString(host.getResources().getString(R.string.opened_from), PlansFragment.class.getName());
                                                        }
                                                        else {
                                                            if (host.fragmentNavigator.isFragmentShown(WorkoutsFragment.class)) {
                                                                bundle.putString(host.getResources().getString(R.string.opened_from), WorkoutsFragment.class.getName());
                                                            }
                                                            else {
                                                                if (host.fragmentNavigator.isFragmentShown(OverviewFragment.class)) {
                                                                    bundle.putString(host.getResources().getString(R.string.opened_from), OverviewFragment.class.getName());
                                                                }
                                                            }
                                                        }
                                                        if (!bundle.isEmpty()) {
                                                            host.fragmentNavigator.replaceFragmentWithArgs(StatisticsFragment.class, bundle);
                                                        }
                                                        else {
                                                            host.fragmentNavigator.replaceFragment(StatisticsFragment.class);
                                                        }
                                                    }
                                                }
                                                else {
                                                    // Any index from 3 up opens the drawer, passing the
                                                    // index of the tab currently shown: 2 for
                                                    // statistics, 1 for workouts, otherwise 0.
                                                    if (host.fragmentNavigator.isFragmentShown(StatisticsFragment.class)) {
                                                        host.openDrawer("bottom_navigation", 2);
                                                    }
                                                    else {
                                                        if (host.fragmentNavigator.isFragmentShown(WorkoutsFragment.class)) {
                                                            host.openDrawer("bottom_navigation", 1);
                                                        }
                                                        else {
                                                            host.openDrawer("bottom_navigation", 0);
                                                        }
                                                    }
                                                    BottomNavigationViewModel bottomNavigationViewModel = host.bottomNavigationViewModel;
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

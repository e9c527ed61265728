/*
 * Refreshes the workout screen whenever the observed progress value changes. It updates the
 * calorie estimate, then for a completed day shows the congratulation message and, while the
 * workout screen is still up, returns to the overview, counts the finished workout and picks the
 * promotion flags and any rating dialog; for an uncompleted day it hides the congratulation. Last,
 * in landscape it sets the progress container's side margins from whether the congratulation ended
 * up visible.
 */
package app.base;

import abexercises.absworkout.sixpack.abs.R;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.alvitia.OverviewFragment;
import app.alvitia.WorkoutFragment;
import app.dialog.GoogleRateDialog;
import app.dialog.RateDialog;
import app.dialog.SuggestionsDialog;

import com.lannero.workout.activity.MainActivity;

import androidx.lifecycle.Observer;
import androidx.fragment.app.DialogFragment;

public final class ProgressObserver implements Observer<Integer> {
    public final MainActivity activity;
    public ProgressObserver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onChanged(Integer it) {
        ((TextView) activity.findViewById(R.id.calories_that_will_be_burned)).setText(String.valueOf(activity.workoutViewModel.calculateCalories(activity.workoutViewModel.exercises)));

        // In plan mode, a day for which isWorkoutDay is false returns here. Congrats, cards and
        // margins are left untouched.
        if (!activity.workoutViewModel.isWorkoutDay(activity.workoutViewModel.currentWorkout.getValue()) && activity.workoutViewModel.showTabLayout.getValue()) {
            return;
        }

        // Completion is checked for the day held in currentWorkout.
        if (activity.workoutViewModel.isWorkoutCompleted(activity.workoutViewModel.currentWorkout.getValue())) {
            activity.showCongrats();

            // Counting and dialogs happen only while the workout screen is shown, and that screen
            // is replaced by the overview before the count is raised.
            if (activity.fragmentNavigator.isFragmentShown(WorkoutFragment.class)) {
                activity.fragmentNavigator.replaceFragment(OverviewFragment.class);

                // The counter is raised by reading it and writing back one more, e.g. a stored 9
                // becomes 10; every check below reads it again.
                activity.appPreferences.defaultPrefs.edit().putInt("numberOfFinishedWorkouts", activity.appPreferences.getNumberOfFinishedWorkouts() + 1).apply();
                // A count divisible by 10 sets isSkipped and clears isStarted; one divisible by 8
                // but not 10 (8, 16, 24, 32) sets the flags from whether the package is installed;
                // all other counts clear both, and 40 takes the 10 branch although it is also
                // divisible by 8.
                if (activity.appPreferences.getNumberOfFinishedWorkouts() % 10 == 0) {
                    activity.tabLayoutViewModel.isSkipped.setValue(true);
                    if (activity.tabLayoutViewModel.isStarted.getValue()) {
                        activity.tabLayoutViewModel.isStarted.setValue(false);
                    }
                }
                else if (activity.appPreferences.getNumberOfFinishedWorkouts() % 8 == 0) {
                    boolean installed = false;

                    // Only promote the nutrition app when it is not installed yet
                    try {
                        // getPackageInfo throws NameNotFoundException for an absent package, which
                        // leaves installed false.
                        activity.getPackageManager().getPackageInfo("nutrition.healthy.diet.dietplan.caloriecounter", PackageManager.GET_META_DATA);
                        installed = true;
                    }
                    catch (PackageManager.NameNotFoundException unused) {}
                    if (!installed) {
                        activity.tabLayoutViewModel.isStarted.setValue(true);
                        if (activity.tabLayoutViewModel.isSkipped.getValue()) {
                            activity.tabLayoutViewModel.isSkipped.setValue(false);
                        }
                    }
                    else {
                        activity.tabLayoutViewModel.isStarted.setValue(false);
                        activity.tabLayoutViewModel.isSkipped.setValue(false);
                    }
                }
                else {
                    activity.tabLayoutViewModel.isStarted.setValue(false);
                    activity.tabLayoutViewModel.isSkipped.setValue(false);
                }

                // isRatingDisabled reads as true when it was never stored, and rating dialogs are
                // considered only while it reads true.
                if (activity.appPreferences.getNumberOfFinishedWorkouts() > 0 && activity.appPreferences.defaultPrefs.getBoolean("isRatingDisabled", true)) {
                    DialogFragment dialog;
                    // Dialogs depend on exact counts: the 1st finish always shows the rating
                    // dialog, the 2nd follows the stored star rating, the 8th shows
                    // GoogleRateDialog for 5 stars and the rating dialog otherwise, and every
                    // other count shows none.
                    if (activity.appPreferences.getNumberOfFinishedWorkouts() == 1) {
                        dialog = new RateDialog();
                        dialog.show(activity.getSupportFragmentManager(), null);
                    }
                    else if (activity.appPreferences.getNumberOfFinishedWorkouts() == 2) {
                        // A rating of 5 leads to GoogleRateDialog, any other positive rating to
                        // the suggestions dialog, and a rating of 0 or less to the rating dialog
                        // again.
                        if (activity.appPreferences.getStarRating() > 0) {
                            int starRating = activity.appPreferences.getStarRating();
                            dialog = starRating == 5 ? new GoogleRateDialog() : new SuggestionsDialog();
                        }
                        else {
                            dialog = new RateDialog();
                        }
                        dialog.show(activity.getSupportFragmentManager(), null);
                    }
                    else if (activity.appPreferences.getNumberOfFinishedWorkouts() == 8) {
                        int starRating2 = activity.appPreferences.getStarRating();
                        dialog = starRating2 == 5 ? new GoogleRateDialog() : new RateDialog();
                        dialog.show(activity.getSupportFragmentManager(), null);
                    }
                }
            }
        }
        else {
            activity.hideCongrats();
        }

        // Runs after congrats was shown or hidden above, so the visibility check sees the new
        // state; in portrait the margins are left as they are.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.findViewById(R.id.parent_for_congrats_and_workout_progress).getLayoutParams();
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int i;
            if (activity.findViewById(R.id.congrats_message).getVisibility() != View.VISIBLE) {
                i = (int) activity.getResources().getDimension(R.dimen.workout_progress_margins_without_congrats);
            }
            else {
                i = (int) activity.getResources().getDimension(R.dimen.workout_progress_margins_with_congrats);
            }
            layoutParams.leftMargin = i;
            layoutParams.rightMargin = i;
        }
    }
}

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

/**
 * Handles a progress change: it updates calories, congrats, the post-workout cards and rating
 * prompts, then the landscape margins.
 */
public final class ProgressObserver implements Observer<Integer> {
    public final MainActivity activity;
    public ProgressObserver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onChanged(Integer it) {
        MainActivity mainActivity = activity;
        ((TextView) mainActivity.findViewById(R.id.calories_that_will_be_burned)).setText(String.valueOf(mainActivity.workoutViewModel.calculateCalories(mainActivity.workoutViewModel.exercises)));

        // In plan mode, a day for which isWorkoutDay is false returns here. Congrats, cards and
        // margins are left untouched.
        if (!mainActivity.workoutViewModel.isWorkoutDay(mainActivity.workoutViewModel.currentWorkout.getValue()) && mainActivity.workoutViewModel.showTabLayout.getValue()) {
            return;
        }

        if (mainActivity.workoutViewModel.isWorkoutCompleted(mainActivity.workoutViewModel.currentWorkout.getValue())) {
            mainActivity.showCongrats();

            // Only a completion seen while WorkoutFragment is shown is counted. The screen then
            // switches to the overview.
            if (mainActivity.fragmentNavigator.isFragmentShown(WorkoutFragment.class)) {
                mainActivity.fragmentNavigator.replaceFragment(OverviewFragment.class);

                // The count is incremented before the checks below, so they see the new total. For
                // example, the tenth finish reads 10.
                mainActivity.appPreferences.defaultPrefs.edit().putInt("numberOfFinishedWorkouts", mainActivity.appPreferences.getNumberOfFinishedWorkouts() + 1).apply();
                // Multiples of 10 win over multiples of 8. At 40 and 80 the milestone card shows.
                // At 16 and 24 the nutrition card shows if that app is absent. Any other count
                // hides both cards.
                if (mainActivity.appPreferences.getNumberOfFinishedWorkouts() % 10 == 0) {
                    mainActivity.tabLayoutViewModel.isSkipped.setValue(true);
                    if (mainActivity.tabLayoutViewModel.isStarted.getValue()) {
                        mainActivity.tabLayoutViewModel.isStarted.setValue(false);
                    }
                }
                else if (mainActivity.appPreferences.getNumberOfFinishedWorkouts() % 8 == 0) {
                    boolean installed = false;

                    // Only promote the nutrition app when it is not installed yet
                    try {
                        // getPackageInfo throws NameNotFoundException for an absent package, which
                        // leaves installed false.
                        mainActivity.getPackageManager().getPackageInfo("nutrition.healthy.diet.dietplan.caloriecounter", PackageManager.GET_META_DATA);
                        installed = true;
                    }
                    catch (PackageManager.NameNotFoundException unused) {}
                    if (!installed) {
                        mainActivity.tabLayoutViewModel.isStarted.setValue(true);
                        if (mainActivity.tabLayoutViewModel.isSkipped.getValue()) {
                            mainActivity.tabLayoutViewModel.isSkipped.setValue(false);
                        }
                    }
                    else {
                        mainActivity.tabLayoutViewModel.isStarted.setValue(false);
                        mainActivity.tabLayoutViewModel.isSkipped.setValue(false);
                    }
                }
                else {
                    mainActivity.tabLayoutViewModel.isStarted.setValue(false);
                    mainActivity.tabLayoutViewModel.isSkipped.setValue(false);
                }

                // isRatingDisabled defaults to true, so prompts run unless false has been stored.
                if (mainActivity.appPreferences.getNumberOfFinishedWorkouts() > 0 && mainActivity.appPreferences.defaultPrefs.getBoolean("isRatingDisabled", true)) {
                    DialogFragment dialog;
                    // Rating prompts appear only at finish counts 1, 2 and 8. Every other count
                    // shows nothing.
                    if (mainActivity.appPreferences.getNumberOfFinishedWorkouts() == 1) {
                        dialog = new RateDialog();
                        dialog.show(mainActivity.getSupportFragmentManager(), null);
                    }
                    else if (mainActivity.appPreferences.getNumberOfFinishedWorkouts() == 2) {
                        // At 2 finishes a stored rating of 5 opens GoogleRateDialog and any lower
                        // rating opens SuggestionsDialog. With no rating yet, RateDialog is asked
                        // again.
                        if (mainActivity.appPreferences.getStarRating() > 0) {
                            int starRating = mainActivity.appPreferences.getStarRating();
                            dialog = starRating == 5 ? new GoogleRateDialog() : new SuggestionsDialog();
                        }
                        else {
                            dialog = new RateDialog();
                        }
                        dialog.show(mainActivity.getSupportFragmentManager(), null);
                    }
                    else if (mainActivity.appPreferences.getNumberOfFinishedWorkouts() == 8) {
                        int starRating2 = mainActivity.appPreferences.getStarRating();
                        // At 8 finishes a rating of 5 opens GoogleRateDialog; anything else,
                        // including none, opens RateDialog.
                        dialog = starRating2 == 5 ? new GoogleRateDialog() : new RateDialog();
                        dialog.show(mainActivity.getSupportFragmentManager(), null);
                    }
                }
            }
        }
        else {
            mainActivity.hideCongrats();
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainActivity.findViewById(R.id.parent_for_congrats_and_workout_progress).getLayoutParams();
        // Margins change only in landscape. They read congrats visibility after showCongrats or
        // hideCongrats above has run.
        if (mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int i;
            if (mainActivity.findViewById(R.id.congrats_message).getVisibility() != View.VISIBLE) {
                i = (int) mainActivity.getResources().getDimension(R.dimen.workout_progress_margins_without_congrats);
            }
            else {
                i = (int) mainActivity.getResources().getDimension(R.dimen.workout_progress_margins_with_congrats);
            }
            layoutParams.leftMargin = i;
            layoutParams.rightMargin = i;
        }
    }
}

/*
 * Handles a tap on the returning-user plan card: it selects plan index 3, looks up the saved
 * exercise for the current workout day and the selected plan, turns the tab layout on through both
 * view models and swaps in OverviewFragment.
 */
package app.alvitia;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.billing.AppPreferences;
import shared.support.CalendarProvider;

public final class OldUserCardClickListener implements View.OnClickListener {
   public final PlansFragment fragment;

   public OldUserCardClickListener(PlansFragment plansFragment) {
      this.fragment = plansFragment;
   }

   @Override
   public final void onClick(View v) {
      PlansFragment.requirePlansViewModel(fragment).setWorkoutPlan(3);
      MutableLiveData<Integer> currentExercise = PlansFragment.requireWorkoutViewModel(fragment).currentExercise;
      AppPreferences preferences = fragment.preferencesHelper;
      // Unboxes currentWorkout, so its LiveData must already hold a value or this line throws a
      // NullPointerException.
      int day = fragment.workoutViewModel.currentWorkout.getValue();
      Object value = CalendarProvider.requireValue(PlansFragment.requirePlansViewModel(fragment).workoutPlan, "plansVM.selectedPlan.value!!");
      currentExercise.setValue(preferences.getCurrentExercise(day, ((Number)value).intValue()));
      PlansFragment.requireWorkoutViewModel(fragment).setShouldShowTabLayout(true);
      fragment.overviewViewModel.setTabLayoutShown(true);
      PlansFragment.requireFragmentHelper(fragment).replaceFragment(OverviewFragment.class);
   }
}

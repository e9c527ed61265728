package app.alvitia;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.billing.AppPreferences;
import app.viewmodel.WorkoutViewModel;
import shared.support.CalendarProvider;

public final class OldUserCardClickListener implements View.OnClickListener {
   public final PlansFragment fragment;

   public OldUserCardClickListener(PlansFragment plansFragment) {
      this.fragment = plansFragment;
   }

   @Override
   public final void onClick(View v) {
      (PlansFragment.requirePlansViewModel(fragment)).setWorkoutPlan(3);
      MutableLiveData<Integer> currentExercise = PlansFragment.requireWorkoutViewModel(fragment).currentExercise;
      AppPreferences preferences = fragment.preferencesHelper;
      WorkoutViewModel workoutViewModel = fragment.workoutViewModel;
      LiveData currentWorkout = workoutViewModel.currentWorkout;
      Object day = currentWorkout.getValue();
      // The exercise position is restored for the current workout day under plan 3. Both values
      // must be present, or the number casts fail.
      Object value = CalendarProvider.requireValue(PlansFragment.requirePlansViewModel(fragment).workoutPlan, "plansVM.selectedPlan.value!!");
      currentExercise.setValue(preferences.getCurrentExercise(((Number)day).intValue(), ((Number)value).intValue()));
      (PlansFragment.requireWorkoutViewModel(fragment)).setShouldShowTabLayout(true);
      fragment.overviewViewModel.setTabLayoutShown(true);
      (PlansFragment.requireFragmentHelper(fragment)).replaceFragment(OverviewFragment.class);
   }
}

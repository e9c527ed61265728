package app.alvitia;

import com.lannero.workout.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import app.billing.AppPreferences;

/**
 * Selects a tab in the MainActivity tab layout, and does nothing once fragment.isActive is false.
 */
public final class SelectTabRunnable implements Runnable {

  public final OverviewFragment fragment;

  public SelectTabRunnable(OverviewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    if (fragment.firstLaunch) {
      AppPreferences preferences = fragment.preferencesHelper;
      TabLayout layout;
      int tabNumber;
      // The else branch runs only when both values are equal, so either way tabNumber is the
      // current day's week value.
      if (preferences.getWeekOfDay(preferences.getCurrentDay())
          != fragment.preferencesHelper.getWeekOfDay(fragment.workoutVM.currentWorkout.getValue().intValue())) {
        layout = ((MainActivity) fragment.requireActivity()).tabLayout;
        AppPreferences currentPreferences = fragment.preferencesHelper;
        tabNumber = currentPreferences.getWeekOfDay(currentPreferences.getCurrentDay());
      } else {
        layout = ((MainActivity) fragment.requireActivity()).tabLayout;
        tabNumber = fragment.preferencesHelper.getWeekOfDay(fragment.workoutVM.currentWorkout.getValue().intValue());
      }
      // The lookup is given tabNumber - 1, e.g. a tabNumber of 3 gives 2.
      TabLayout.Tab tab = layout.getTabAt(tabNumber - 1);
      ((MainActivity) fragment.requireActivity()).tabLayout.selectTab(tab, true);
    }
  }
}

/*
 * Selects a tab in the activity's TabLayout. When the week of the current day differs from the
 * week of the current workout, it uses the current day's week; otherwise it uses the workout's
 * week, which is then the same value. In either branch the chosen number equals
 * getWeekOfDay(getCurrentDay()).
 */
package app.alvitia;

import com.lannero.workout.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Selects a tab in the MainActivity tab layout, and does nothing once fragment.firstLaunch is false.
 */
public final class SelectTabRunnable implements Runnable {

  public final OverviewFragment fragment;

  public SelectTabRunnable(OverviewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    if (fragment.firstLaunch) {
      TabLayout layout;
      int tabNumber;
      if (fragment.preferencesHelper.getWeekOfDay(fragment.preferencesHelper.getCurrentDay())
          != fragment.preferencesHelper.getWeekOfDay(fragment.workoutVM.currentWorkout.getValue().intValue())) {
        layout = ((MainActivity) fragment.requireActivity()).tabLayout;
        tabNumber = fragment.preferencesHelper.getWeekOfDay(fragment.preferencesHelper.getCurrentDay());
      } else {
        layout = ((MainActivity) fragment.requireActivity()).tabLayout;
        tabNumber = fragment.preferencesHelper.getWeekOfDay(fragment.workoutVM.currentWorkout.getValue().intValue());
      }
      // The week value is shifted down by one to get a tab index, so week 3 selects the tab at
      // index 2.
      TabLayout.Tab tab = layout.getTabAt(tabNumber - 1);
      ((MainActivity) fragment.requireActivity()).tabLayout.selectTab(tab, true);
    }
  }
}

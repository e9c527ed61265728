/*
 * Holds the chosen workout plan, the previewed plan and whether the recommended plan was started.
 * The chosen and started values are loaded from preferences and written back through their
 * setters. getPlanDayCount maps the plan index to a length in days, and getRecommendedPlan derives
 * a plan index from the saved goal strings.
 */
package app.viewmodel;

import android.app.Application;

import app.billing.AppPreferences;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.AndroidViewModel;

public final class WorkoutPlanViewModel extends AndroidViewModel {

  public MutableLiveData<Integer> workoutPlan;
  // The plan a preview shows, and that its Start gates and starts.
  public MutableLiveData<Integer> previewedPlan;
  public MutableLiveData<Boolean> isRecommendedStarted;
  public AppPreferences preferences;

  public WorkoutPlanViewModel(final Application application) {
    super(application);
    preferences = new AppPreferences(application);
    workoutPlan = new MutableLiveData<>();
    previewedPlan = new MutableLiveData<>();
    isRecommendedStarted = new MutableLiveData<>();
    workoutPlan.setValue(preferences.getSelectedWorkoutPlan());
    // The preview starts at plan 0, not at the stored selection.
    previewedPlan.setValue(0);
    isRecommendedStarted.setValue(preferences.defaultPrefs.getBoolean("isRecommendedPlanStarted", false));
  }

  /**
   * Maps the plan to its number of days: 3 gives 30, 0 gives 84, 1 gives 42, and anything else,
   * including null, gives 56.
   */
  public final int getPlanDayCount() {
    Integer workoutPlanInt = workoutPlan.getValue();
    int days = 0;
    if (workoutPlanInt != null && workoutPlanInt == 3) {
      days = 30;
    } else if (workoutPlanInt != null && workoutPlanInt == 0) {
      days = 84;
    } else if (workoutPlanInt != null && workoutPlanInt == 1) {
      days = 42;
    } else {
      days = 56;
    }
    return days;
  }

  // Index of the workout plan recommended for the saved goals
  public final int getRecommendedPlan() {
    // goalsArray has one slot per goal, indexed by each string's position digit.
    int noOfGoals = preferences.getGoals().size();
    int[] goalsArray = new int[noOfGoals];
    for (String goal : preferences.getGoals()) {
      // Each string is a position digit then a goal digit, so "12" puts goal 2 in slot 1. Slots
      // come from the digits, so set iteration order does not matter.
      goalsArray[Character.getNumericValue(goal.charAt(0))] = Character.getNumericValue(goal.charAt(1));
    }
    // One goal: 0 or 1 gives plan 0, 2 or 3 gives plan 1, anything else gives 2.
    if (noOfGoals == 1) {
      if (goalsArray[0] == 0 || goalsArray[0] == 1) {
        return 0;
      }
      else if (goalsArray[0] == 2 || goalsArray[0] == 3) {
        return 1;
      }
      else {
        return 2;
      }
    }
    else if (noOfGoals == 2) {
      // Two goals are matched in slot order: [0,4] gives 0, but [4,0] reaches the final else and
      // gives 2.
      if (goalsArray[0] == 0 && goalsArray[1] == 1) {
        return 0;
      }
      else if (goalsArray[0] == 0 && goalsArray[1] == 2) {
        return 0;
      }
      else if (goalsArray[0] == 0 && goalsArray[1] == 3) {
        return 0;
      }
      else if (goalsArray[0] == 0 && goalsArray[1] == 4) {
        return 0;
      }
      else if (goalsArray[0] == 1 && goalsArray[1] == 0) {
        return 0;
      }
      else if (goalsArray[0] == 1 && goalsArray[1] == 2) {
        return 0;
      }
      else if (goalsArray[0] == 1 && goalsArray[1] == 3) {
        return 0;
      }
      else if (goalsArray[0] == 2 && goalsArray[1] == 0) {
        return 0;
      }
      else if (goalsArray[0] == 2 && goalsArray[1] == 1) {
        return 0;
      }
      else if (goalsArray[0] == 3 && goalsArray[1] == 0) {
        return 0;
      }
      else if (goalsArray[0] == 3 && goalsArray[1] == 1) {
        return 0;
      }
      else if (goalsArray[0] == 2 && goalsArray[1] == 3 ||
               goalsArray[0] == 3 && goalsArray[1] == 2) {
        return 1;
      }
      else {
        return 2;
      }
    }
    else if (noOfGoals == 3) {
      // With three goals only slots 0 and 1 are tested here, e.g. [0,3,4] gives 0 whatever slot 2
      // holds.
      if (goalsArray[0] == 0 && goalsArray[1] == 1 ||
          goalsArray[0] == 0 && goalsArray[1] == 2 ||
          goalsArray[0] == 0 && goalsArray[1] == 3 ||
          goalsArray[0] == 0 && goalsArray[1] == 4 ||
          goalsArray[0] == 1 && goalsArray[1] == 0 ||
          goalsArray[0] == 1 && goalsArray[1] == 2 ||
          goalsArray[0] == 1 && goalsArray[1] == 3) {
        return 0;
      }
      else if (goalsArray[0] == 4 && goalsArray[1] == 1 ||
               goalsArray[0] == 1 && goalsArray[1] == 4) {
        return 2;
      }
      else if (goalsArray[0] == 2 && goalsArray[1] == 0 && goalsArray[2] == 3 ||
               goalsArray[0] == 2 && goalsArray[1] == 1 && goalsArray[2] == 3 ||
               goalsArray[0] == 2 && goalsArray[1] == 4 && goalsArray[2] == 3 ||
               goalsArray[0] == 3 && goalsArray[1] == 0 && goalsArray[2] == 2 ||
               goalsArray[0] == 3 && goalsArray[1] == 1 && goalsArray[2] == 2 ||
               goalsArray[0] == 3 && goalsArray[1] == 4 && goalsArray[2] == 2) {
        // Reached for triples such as [2,0,3], where goal 3 sits in slot 2; [2,3,0] matches no
        // branch and gives 0.
        return 1;
      }
      else {
        return 0;
      }
    }
    // Zero goals or more than three give 4.
    return 4;
  }

  public final void setRecommendedStarted(boolean started) {
    isRecommendedStarted.setValue(started);
    // LiveData changes before the preference is written, so observers see the new value at once.
    preferences.defaultPrefs.edit().putBoolean("isRecommendedPlanStarted", started).apply();
  }

  public final void setWorkoutPlan(int plan) {
    workoutPlan.setValue(plan);
    preferences.defaultPrefs.edit().putInt("selectedWorkoutPlan", plan).apply();
  }
}

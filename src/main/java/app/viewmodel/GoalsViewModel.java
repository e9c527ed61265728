/*
 * Holds onboarding choices as LiveData: the selected goals, the difficulty, and whether weight,
 * height and gender were chosen. Difficulty starts from stored preferences and is written back
 * when it changes, and saveGoals persists the goal list.
 */
package app.viewmodel;

import android.app.Application;

import app.billing.AppPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.AndroidViewModel;

public final class GoalsViewModel extends AndroidViewModel {

  public MutableLiveData<List<Integer>> selectedGoals = new MutableLiveData<>();
  public MutableLiveData<Integer> difficulty = new MutableLiveData<>();
  public MutableLiveData<Boolean> isWeightChosen = new MutableLiveData<>(false);
  public MutableLiveData<Boolean> isHeightChosen = new MutableLiveData<>(false);
  public AppPreferences preferences;
  public MutableLiveData<Boolean> isGenderChosen = new MutableLiveData<>(false);

  public GoalsViewModel(final Application application) {
    super(application);
    preferences = new AppPreferences(application);
    difficulty.setValue(preferences.getDifficultyLevel());
    // Starts empty, so calling saveGoals before any selection stores an empty set.
    selectedGoals.setValue(new ArrayList<>());
  }

  public final void saveGoals() {
    final ArrayList<String> stringsToBeSaved = new ArrayList<>();
    int size = selectedGoals.getValue().size();
    for (int index = 0; index < size; index++) {
      // Each entry is the position followed by the goal, e.g. goals [3, 1] give "03" and "11". The
      // prefix keeps equal goals distinct in the set and is the slot digit that getRecommendedPlan
      // decodes.
      stringsToBeSaved.add("" + index + selectedGoals.getValue().get(index).intValue());
    }
    preferences.defaultPrefs.edit().putStringSet("goals", new HashSet<String>(stringsToBeSaved)).apply();
  }

  public final void setDifficulty(int currentDifficulty) {
    difficulty.setValue(currentDifficulty);
    preferences.defaultPrefs.edit().putInt("difficultyLevel", currentDifficulty).apply();
  }
}

package app.viewmodel;

import android.app.Application;

import app.billing.AppPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class GoalsViewModel extends h.p.a {

  public h.p.q<List<Integer>> selectedGoals = new h.p.q<>();
  public h.p.q<Integer> difficulty = new h.p.q<>();
  public h.p.q<Boolean> hasGoals = new h.p.q<>(false);
  public h.p.q<Boolean> isSelectAll = new h.p.q<>(false);
  public AppPreferences preferences;
  public h.p.q<Boolean> hasPlan = new h.p.q<>(false);

  public GoalsViewModel(final Application application) {
    super(application);
    preferences = new AppPreferences(application);
    difficulty.i(preferences.getDifficultyLevel());
    selectedGoals.i(new ArrayList<>());
  }

  public final void saveGoals() {
    final ArrayList<String> stringsToBeSaved = new ArrayList<>();
    int size = selectedGoals.d().size();
    for (int index = 0; index < size; index++) {
      // Each entry is the index followed by the goal value, for example index 1 with goal 3 gives
      // "13". The prefix keeps equal goals distinct in the Set and records their order.
      // getRecommendedPlan reads one digit each, so at most 10 goals with values 0–9 fit.
      stringsToBeSaved.add("" + index + selectedGoals.d().get(index).intValue());
    }
    // An empty selection stores an empty set.
    preferences.defaultPrefs.edit().putStringSet("goals", new HashSet<String>(stringsToBeSaved)).apply();
  }

  public final void setDifficulty(int currentDifficulty) {
    difficulty.i(currentDifficulty);
    preferences.defaultPrefs.edit().putInt("difficultyLevel", currentDifficulty).apply();
  }
}

package app.viewmodel;

import android.app.Application;

import app.billing.AppPreferences;

public final class DifficultyViewModel extends h.p.a {

  public h.p.q<Integer> difficulty = new h.p.q<>();
  public AppPreferences preferences;
  public String title = "";
  public h.p.q<Boolean> isEnabled = new h.p.q<>();

  public DifficultyViewModel(final Application application) {
    super(application);
    preferences = new AppPreferences(application);
    difficulty.i(preferences.getDifficultyLevel());
    // isEnabled starts false, so a returning user's one-time choice goes on into the workout;
    // difficulty starts from the stored level.
    isEnabled.i(false);
  }

  /**
   * Updates the observable and the stored "difficultyLevel" together. apply() writes
   * asynchronously.
   */
  public final void setDifficulty(int currentDifficulty) {
    difficulty.i(currentDifficulty);
    preferences.defaultPrefs.edit().putInt("difficultyLevel", currentDifficulty).apply();
  }
}

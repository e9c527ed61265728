package app.viewmodel;

import android.app.Application;

import app.billing.AppPreferences;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.AndroidViewModel;

public final class DifficultyViewModel extends AndroidViewModel {

  public MutableLiveData<Integer> difficulty = new MutableLiveData<>();
  public AppPreferences preferences;
  public String title = "";
  public MutableLiveData<Boolean> isEnabled = new MutableLiveData<>();

  public DifficultyViewModel(final Application application) {
    super(application);
    preferences = new AppPreferences(application);
    difficulty.setValue(preferences.getDifficultyLevel());
    // isEnabled starts false, so a returning user's one-time choice goes on into the workout;
    // difficulty starts from the stored level.
    isEnabled.setValue(false);
  }

  /**
   * Updates the observable and the stored "difficultyLevel" together. apply() writes
   * asynchronously.
   */
  public final void setDifficulty(int currentDifficulty) {
    difficulty.setValue(currentDifficulty);
    preferences.defaultPrefs.edit().putInt("difficultyLevel", currentDifficulty).apply();
  }
}

/*
 * Holds tab-layout state as LiveData: three flags that start false, and shouldInitTabLayout. That
 * last value is loaded from preferences with a default of false and kept in step with them by
 * setTabLayoutShown.
 */
package app.viewmodel;

import android.app.Application;

import app.billing.AppPreferences;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.AndroidViewModel;

public final class TabLayoutViewModel extends AndroidViewModel {

  public MutableLiveData<Boolean> isStarted = new MutableLiveData<>(false);
  public MutableLiveData<Boolean> isSkipped = new MutableLiveData<>(false);
  public MutableLiveData<Boolean> isPaused = new MutableLiveData<>(false);
  public MutableLiveData<Boolean> shouldInitTabLayout = new MutableLiveData<>();

  public AppPreferences preferences;

  public TabLayoutViewModel(final Application application) {
    super(application);
    preferences = new AppPreferences(application);
    shouldInitTabLayout.setValue(preferences.defaultPrefs.getBoolean("shouldInitTabLayout", false));
  }

  public final void setTabLayoutShown(boolean shown) {
    shouldInitTabLayout.setValue(shown);
    // LiveData changes first so observers react at once; apply writes the preference
    // asynchronously.
    preferences.defaultPrefs.edit().putBoolean("shouldInitTabLayout", shown).apply();
  }
}

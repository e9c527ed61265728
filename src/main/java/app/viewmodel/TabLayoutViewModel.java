package app.viewmodel;

import android.app.Application;

import app.billing.AppPreferences;

public final class TabLayoutViewModel extends h.p.a {

  public h.p.q<Boolean> isStarted = new h.p.q<>(false);
  public h.p.q<Boolean> isSkipped = new h.p.q<>(false);
  public h.p.q<Boolean> isPaused = new h.p.q<>(false);
  public h.p.q<Boolean> shouldInitTabLayout = new h.p.q<>();

  public AppPreferences preferences;

  public TabLayoutViewModel(final Application application) {
    super(application);
    preferences = new AppPreferences(application);
    // Defaults to false when nothing is stored.
    shouldInitTabLayout.i(preferences.defaultPrefs.getBoolean("shouldInitTabLayout", false));
  }

  /**
   * Keeps the observable and the stored "shouldInitTabLayout" flag in step.
   */
  public final void setTabLayoutShown(boolean it) {
    shouldInitTabLayout.i(it);
    preferences.defaultPrefs.edit().putBoolean("shouldInitTabLayout", it).apply();
  }
}

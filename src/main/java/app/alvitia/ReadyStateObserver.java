package app.alvitia;

import androidx.lifecycle.Observer;

/**
 * Calls updateGenderSubtitle only on true; false is ignored.
 */
public final class ReadyStateObserver implements Observer {

  public final SettingsFragment fragment;

  public ReadyStateObserver(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    Boolean ready = (Boolean) obj;
    if (ready) {
      fragment.updateGenderSubtitle();
    }
  }
}

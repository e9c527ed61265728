/*
 * Watches a Boolean flag and, each time it turns true, has the settings fragment rebuild its
 * gender subtitle.
 */
package app.alvitia;

import androidx.lifecycle.Observer;

/**
 * Calls updateGenderSubtitle only on true; false is ignored.
 */
public final class GenderSubtitleObserver implements Observer {

  public final SettingsFragment fragment;

  public GenderSubtitleObserver(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    // A null value would throw when unboxed at the if.
    Boolean changed = (Boolean) obj;
    if (changed) {
      fragment.updateGenderSubtitle();
    }
  }
}

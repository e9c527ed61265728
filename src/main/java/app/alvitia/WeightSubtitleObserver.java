package app.alvitia;

import androidx.lifecycle.Observer;

/**
 * Refreshes the weight subtitle only on true; false is ignored.
 */
public final class WeightSubtitleObserver implements Observer {
  public final SettingsFragment fragment;

  public WeightSubtitleObserver(SettingsFragment fragment) { this.fragment = fragment; }

  @Override
  public final void onChanged(Object obj) {
    Boolean changed = (Boolean) obj;
    if (changed) {
      fragment.updateWeightSubtitle();
    }
  }
}

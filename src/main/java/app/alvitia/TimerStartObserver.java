package app.alvitia;

import androidx.lifecycle.Observer;

/**
 * Refreshes the weight subtitle only on true; false is ignored.
 */
public final class TimerStartObserver implements Observer {
  public final SettingsFragment fragment;

  public TimerStartObserver(SettingsFragment fragment) { this.fragment = fragment; }

  @Override
  public final void onChanged(Object obj) {
    Boolean start = (Boolean) obj;
    if (start) {
      fragment.updateWeightSubtitle();
    }
  }
}

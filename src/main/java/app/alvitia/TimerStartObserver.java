package app.alvitia;

/**
 * Refreshes the weight subtitle only on true; false is ignored.
 */
public final class TimerStartObserver implements h.p.r {
  public final SettingsFragment fragment;

  public TimerStartObserver(SettingsFragment fragment) { this.fragment = fragment; }

  @Override
  public final void a(Object obj) {
    Boolean start = (Boolean) obj;
    if (start) {
      fragment.updateWeightSubtitle();
    }
  }
}

package app.alvitia;

/**
 * Calls updateGenderSubtitle only on true; false is ignored.
 */
public final class ReadyStateObserver implements h.p.r {

  public final SettingsFragment fragment;

  public ReadyStateObserver(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void a(Object obj) {
    Boolean ready = (Boolean) obj;
    if (ready) {
      fragment.updateGenderSubtitle();
    }
  }
}

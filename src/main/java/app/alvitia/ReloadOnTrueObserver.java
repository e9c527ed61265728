package app.alvitia;

import androidx.lifecycle.Observer;

/**
 * Refreshes the settings height subtitle only when the observed flag turns true.
 */
public final class ReloadOnTrueObserver implements Observer {
    public final SettingsFragment fragment;

    public ReloadOnTrueObserver(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean reload = (Boolean) obj;
        if (reload) {
            fragment.updateHeightSubtitle();
        }
    }
}

/*
 * Asks the settings fragment to refresh its height subtitle whenever the observed Boolean becomes
 * true; false is ignored, and null would fail on unboxing.
 */
package app.alvitia;

import androidx.lifecycle.Observer;

public final class HeightSubtitleObserver implements Observer {
    public final SettingsFragment fragment;

    public HeightSubtitleObserver(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean changed = (Boolean) obj;
        if (changed) {
            fragment.updateHeightSubtitle();
        }
    }
}

/*
 * Keeps a reference to the settings fragment for the upgrade screen's listener, and declares no
 * methods of its own.
 */
package app.alvitia;

import com.lannero.workout.activity.ProUpgradeActivity;

public final class ProUpgradeCallback implements ProUpgradeActivity.ProUpgradeListener {
    public final SettingsFragment fragment;

    public ProUpgradeCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}

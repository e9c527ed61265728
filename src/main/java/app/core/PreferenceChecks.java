package app.core;

import app.billing.AppPreferences;

import java.util.Objects;

/**
 * Non-null reads of AppPreferences flags; the message names the value read.
 */
public final class PreferenceChecks {

    public static boolean requireHeightUnitMetric(AppPreferences preferences, String message) {
        return Objects.requireNonNull(preferences.isHeightUnitMetric(), message);
    }
}

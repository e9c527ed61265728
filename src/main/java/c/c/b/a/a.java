package c.c.b.a;

import android.content.SharedPreferences;

/**
 * Shared helpers R8 outlined from the app's own code (string building and one-value preference
 * writes). Only the ones the code calls.
 */
public class a {
    public static String j(String prefix, int value) {
        return prefix + value;
    }

    public static String l(String prefix, String value) {
        return prefix + value;
    }

    public static StringBuilder s(String prefix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        return sb;
    }

    public static void t(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void u(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}

// Stand-in for Google Play services' internal static helpers (obfuscated name c.e.b.b.b.k.e):
// two log calls.
package c.e.b.b.b.k;

import android.util.Log;

public final class e {
    public static void a2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void V1(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}

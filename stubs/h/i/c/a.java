// Bridge: androidx.core.content.ContextCompat under its obfuscated name.
package h.i.c;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a {
    /** checkSelfPermission(Context, String) */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}

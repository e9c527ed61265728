// Bridge: androidx.core.content.res.ResourcesCompat under its obfuscated name.
package h.i.c.b;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

public class h_2 {
    /** getColor(Resources, int, Theme) */
    public static int a(Resources res, int id, Resources.Theme theme) {
        return ResourcesCompat.getColor(res, id, theme);
    }
}

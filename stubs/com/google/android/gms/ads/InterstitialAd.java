// Stand-in for a Google Mobile Ads ad object built from an activity (obfuscated name c.e.b.b.a.l_2);
// it loads and shows nothing.
package c.e.b.b.a;

import android.content.Context;

public final class l_2 {
    public l_2(Context context) {
    }
}

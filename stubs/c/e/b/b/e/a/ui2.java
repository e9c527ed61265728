// Stand-in for Google Mobile Ads' internal request parcel factory (obfuscated name c.e.b.b.e.a.ui2).
package c.e.b.b.e.a;

import android.content.Context;

public final class ui2 {
    /** The request data itself is what the placeholder source takes. */
    public static yl2 a(Context context, yl2 request) {
        return request;
    }
}

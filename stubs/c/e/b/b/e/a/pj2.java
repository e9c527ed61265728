// Stand-in for Google Mobile Ads' internal remote creator of an ad loader builder (obfuscated name
// c.e.b.b.e.a.pj2): there is no remote service, it makes a local builder.
package c.e.b.b.e.a;

import android.content.Context;

public final class pj2 {
    public pj2(gj2 client, Context context, String adUnitId, jb adapterCreator) {
    }

    /** Returns the builder (a bk2). */
    public Object b(Context context, boolean unused) {
        return new bk2();
    }
}

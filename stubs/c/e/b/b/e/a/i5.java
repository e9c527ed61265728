// Stand-in for Google Mobile Ads' internal wrapper of an OnUnifiedNativeAdLoadedListener
// (obfuscated name c.e.b.b.e.a.i5).
package c.e.b.b.e.a;

import c.e.b.b.a.u.j_2;

public final class i5 {
    public final j_2.a listener;

    public i5(j_2.a listener) {
        this.listener = listener;
    }
}

// Stand-in for Google Mobile Ads' internal NativeAdOptions parcel (obfuscated name c.e.b.b.e.a.q2).
package c.e.b.b.e.a;

import c.e.b.b.a.u.c_2;

public final class q2 {
    public final c_2 options;

    public q2(c_2 options) {
        this.options = options;
    }
}

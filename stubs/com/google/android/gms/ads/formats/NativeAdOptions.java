// Stand-in for Google Mobile Ads' NativeAdOptions (obfuscated name c.e.b.b.a.u.c_2) and its
// Builder (c_2.a).
package c.e.b.b.a.u;

import c.e.b.b.a.s;

public final class c_2 {
    public final s videoOptions;

    public c_2(c_2.a builder) {
        this.videoOptions = builder.d;
    }

    public static final class a {
        /** videoOptions. */
        public s d;

        /** build. */
        public c_2 a() {
            return new c_2(this);
        }
    }
}

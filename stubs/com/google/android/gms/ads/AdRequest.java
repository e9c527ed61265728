// Stand-in for Google Mobile Ads' AdRequest and its Builder.
package com.google.android.gms.ads;

import c.e.b.b.e.a.yl2;

public final class AdRequest {
    public final yl2 a = new yl2();

    public static final class Builder {
        /** build. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}

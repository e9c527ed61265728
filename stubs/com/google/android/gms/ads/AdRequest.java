// Stand-in for Google Mobile Ads' AdRequest and its Builder; a (the request data the app reads)
// has no public name.
package com.google.android.gms.ads;

import c.e.b.b.e.a.yl2;

public final class AdRequest {
    public final yl2 a = new yl2();

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

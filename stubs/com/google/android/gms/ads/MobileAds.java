// Stand-in for Google Mobile Ads' MobileAds: there is no ad service to start, so initialization
// reports done at once.
package com.google.android.gms.ads;

import android.content.Context;

import c.e.b.b.a.w.b;
import c.e.b.b.a.w.c_2;

public final class MobileAds {
    public static void initialize(Context context, c_2 listener) {
        listener.a(new b());
    }
}

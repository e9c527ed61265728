// Stand-in for Google Mobile Ads' InterstitialAd, an ad object built from an activity; it loads and
// shows nothing. The app only constructs it, so which ad class it stands for is a guess.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }
}

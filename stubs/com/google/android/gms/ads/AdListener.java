// Stand-in for Google Mobile Ads' AdListener; the stand-in never fails a load, so neither hook is
// called by it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

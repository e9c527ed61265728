// Stand-in for Google Mobile Ads' AdListener; the stand-in never fails a load, so neither hook is
// called by it.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** onAdClicked. */
    public void j() {
    }

    /** onAdFailedToLoad(errorCode). */
    public void u(int errorCode) {
    }
}

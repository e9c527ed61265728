package app.ads.nativeview;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import h.m.b.e;

/**
 * Keeps the activity and an interstitial ad built from it; neither changes after construction.
 */
public final class AdLoaderHolder {
    public final InterstitialAd interstitialAd;
    public final e activity;

    public static class EmptyAdListener extends AdListener {
    }

    public AdLoaderHolder(e activity) {
        this.activity = activity;
        this.interstitialAd = new InterstitialAd(activity);
    }

}

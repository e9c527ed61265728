package app.ads.nativeview;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import androidx.fragment.app.FragmentActivity;

/**
 * Keeps the activity and an interstitial ad built from it; neither changes after construction.
 */
public final class AdLoaderHolder {
    public final InterstitialAd interstitialAd;
    public final FragmentActivity activity;

    public static class EmptyAdListener extends AdListener {
    }

    public AdLoaderHolder(FragmentActivity activity) {
        this.activity = activity;
        this.interstitialAd = new InterstitialAd(activity);
    }

}

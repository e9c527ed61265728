// Stand-in for Google Mobile Ads' internal wrapper of an OnUnifiedNativeAdLoadedListener
// (obfuscated name c.e.b.b.e.a.i5).
package c.e.b.b.e.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class i5 {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public i5(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}

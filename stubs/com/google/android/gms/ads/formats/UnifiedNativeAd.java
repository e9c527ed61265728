// Stand-in for Google Mobile Ads' UnifiedNativeAd: a plain ad made of the words and placeholder
// images it is given; nothing is fetched.
package com.google.android.gms.ads.formats;

import java.util.List;

public final class UnifiedNativeAd {
    public final String headline;
    public final String body;
    public final String callToAction;
    public final NativeAd.Image icon;
    public final List<NativeAd.Image> images;

    public UnifiedNativeAd(String headline, String body, String callToAction, NativeAd.Image icon,
            List<NativeAd.Image> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.images = images;
    }

    /** destroy: a placeholder ad holds nothing to release. */
    public void a() {
    }

    /** getBody. */
    public String c() {
        return body;
    }

    /** getCallToAction. */
    public String d() {
        return callToAction;
    }

    /** getHeadline. */
    public String e() {
        return headline;
    }

    /** getIcon. */
    public NativeAd.Image f() {
        return icon;
    }

    /** getImages. */
    public List<NativeAd.Image> g() {
        return images;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        /** onUnifiedNativeAdLoaded. */
        void c(UnifiedNativeAd ad);
    }
}

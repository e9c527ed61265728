// Stand-in for Google Mobile Ads' NativeAdOptions and its Builder.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public final VideoOptions videoOptions;

    public NativeAdOptions(NativeAdOptions.Builder builder) {
        this.videoOptions = builder.d;
    }

    public static final class Builder {
        /** videoOptions. */
        public VideoOptions d;

        /** build. */
        public NativeAdOptions a() {
            return new NativeAdOptions(this);
        }
    }
}

// Stand-in for Google Mobile Ads' NativeAdOptions and its Builder.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public final VideoOptions videoOptions;

    public NativeAdOptions(NativeAdOptions.Builder builder) {
        this.videoOptions = builder.videoOptions;
    }

    public static final class Builder {
        /**
         * A public field here; the library's Builder sets it through setVideoOptions.
         */
        public VideoOptions videoOptions;

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}

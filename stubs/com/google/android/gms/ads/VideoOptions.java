// Stand-in for Google Mobile Ads' VideoOptions and its Builder.
package com.google.android.gms.ads;

public final class VideoOptions {
    /** startMuted. */
    public final boolean a;

    public VideoOptions(VideoOptions.Builder builder, Object unused) {
        this.a = builder.a;
    }

    public static final class Builder {
        /** startMuted. */
        public boolean a;
    }
}

// Stand-in for Google Mobile Ads' MediaView: a plain FrameLayout; UnifiedNativeAdView.setNativeAd
// shows the ad's first image as its background.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the Google Mobile Ads service behind an AdLoader: it fetches nothing and hands the
// native ad listener plain placeholder ads (plain words, flat colour images drawn in code).
package c.e.b.b.e.a;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Collections;

public final class PlaceholderAdSource {
    public final i5 nativeAdListener;

    public PlaceholderAdSource(i5 nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    /**
     * loadAds: posts `count` placeholder ads to the listener on the main thread, as the ad service
     * delivers its ads after the request returns.
     */
    public void J3(yl2 request, final int count) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (int i = 1; i <= count; i++) {
                    nativeAdListener.listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(
                            "Sample ad " + i, "A placeholder ad: this build fetches no ads.", "Open",
                            new NativeAd.Image(flatImage(0xFF90A4AE, 96, 96)),
                            Collections.singletonList(
                                    new NativeAd.Image(flatImage(0xFFCFD8DC, 1200, 628)))));
                }
            }
        });
    }

    private static GradientDrawable flatImage(int color, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setSize(width, height);
        return drawable;
    }
}

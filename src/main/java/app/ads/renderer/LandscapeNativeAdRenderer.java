/*
 * Sizes the native ad's media view for landscape screens and uses the base sizing otherwise.
 */
package app.ads.renderer;

import abexercises.absworkout.sixpack.abs.R;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import app.ads.nativeview.NativeAdRenderer;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class LandscapeNativeAdRenderer extends NativeAdRenderer {
    @Override
    public void sizeMediaView(MediaView mediaView, UnifiedNativeAd nativeAd)
    {
        Context context = mediaView.getContext();
        Resources resources = context.getResources();
        // Orientation 2 is landscape. Height is the screen height less eight card paddings, the
        // big native height and the toolbar height, and the width is left as it was; e.g. 1080 − 8
        // × 16 − 300 − 112 = 540 px.
        if (resources.getConfiguration().orientation == 2) {
            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            Resources resources2 = mediaView.getResources();
            layoutParams.height = (resources2.getDisplayMetrics().heightPixels - (resources2.getDimensionPixelSize(R.dimen.card_view_padding) * 8)) - (resources2.getDimensionPixelSize(R.dimen.native_big_height) + resources2.getDimensionPixelSize(R.dimen.toolbar_height));
            return;
        }
        super.sizeMediaView(mediaView, nativeAd);
    }
}

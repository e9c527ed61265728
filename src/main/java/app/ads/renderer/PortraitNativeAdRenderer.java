/*
 * Sizes the native ad's media view to the card width. Its height comes from the screen width at a
 * 1910:1000 ratio, capped at the first image's height.
 */
package app.ads.renderer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.ads.nativeview.NativeAdRenderer;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import kotlin.math.MathKt;

public final class PortraitNativeAdRenderer extends NativeAdRenderer {
    @Override
    public void sizeMediaView(MediaView mediaView, UnifiedNativeAd nativeAd)
    {
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        Resources resources = mediaView.getResources();
        layoutParams.width = getCardWidth(resources);
        float imageHeight;
        // No image, or one that cannot be read, leaves the cap at 1000 px.
        try {
            NativeAd.Image image = nativeAd.getImages().get(0);
            imageHeight = (float) image.getDrawable().getIntrinsicHeight();
        } catch (Exception unused) {
            imageHeight = 1000.0F;
        }
        ViewGroup.LayoutParams layoutParams2 = mediaView.getLayoutParams();
        Context context = mediaView.getContext();
        // The view's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        // Default display metrics give the full screen width: a 1080 px screen gives round(565.4)
        // = 565, and a 400 px tall image caps it at 400.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Screen width scaled to a 1910x1000 image, capped at the image's own height
        layoutParams2.height = Math.min(MathKt.roundToInt((((float) displayMetrics.widthPixels) * 1000.0F) / 1910.0F), (int) imageHeight);
    }
}

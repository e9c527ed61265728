/*
 * Sizes a native ad's media view from the card width and the image's shape, and puts the ad view
 * into a parent that expands open. populateAdView builds the ad view on a single worker thread.
 * Then, on the main thread, it attaches the view, reads the media view's height and animates the
 * parent from zero to its final height. Subclasses replace sizeMediaView.
 */
package app.ads.nativeview;

import abexercises.absworkout.sixpack.abs.R;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.math.MathKt;

public class NativeAdRenderer {
    /**
     * Screen width minus the card padding on each side, e.g. 1080 − 2 × 24 = 1032 px.
     */
    public final int getCardWidth(Resources resources) {
        return resources.getDisplayMetrics().widthPixels - (resources.getDimensionPixelSize(R.dimen.card_view_padding) * 2);
    }

    /**
     * Height follows the image's aspect ratio but is capped at the image's own pixel height. A 955
     * px card with the default 1910x1000 gives 955 / 1.91 = 500, while a 600x300 image gives 478,
     * capped to 300.
     */
    public void sizeMediaView(MediaView mediaView, UnifiedNativeAd nativeAd) {
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        Resources resources = mediaView.getResources();
        layoutParams.width = getCardWidth(resources);
        float imageWidth = 1910.0F;
        float imageHeight = 1000.0F;
        try {
            NativeAd.Image image = nativeAd.getImages().get(0);
            imageHeight = image.getDrawable().getIntrinsicHeight();

            image = nativeAd.getImages().get(0);
            imageWidth = image.getDrawable().getIntrinsicWidth();
        } catch (Exception e) {
            // Without an image the default 1910x1000 size is used
        }
        mediaView.getLayoutParams().height = Math.min(MathKt.roundToInt(mediaView.getLayoutParams().width / (imageWidth / imageHeight)), (int) imageHeight);

    }

    public final void populateAdView(UnifiedNativeAd nativeAd, ViewGroup parent, boolean isBig) {
        // The ad view is built off the main thread and attached once ready; the executor's thread
        // ends once that build has run.
        ExecutorService viewExecutor = Executors.newSingleThreadExecutor();
        Task viewTask = Tasks.call(viewExecutor, new NativeAdViewBuilder<>(this, nativeAd, parent, isBig));
        viewExecutor.shutdown();

        OnSuccessListener onViewReady = new OnSuccessListener() {
            @Override
            public void onSuccess(Object viewResult) {
                int nativeMediaHeight;
                UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) viewResult;
                nativeAdView.setNativeAd(nativeAd);
                parent.removeAllViews();
                parent.addView(nativeAdView);
                if (nativeAdView.getMediaView() != null) {
                    FrameLayout mediaView = nativeAdView.getMediaView();
                    nativeMediaHeight = mediaView.getLayoutParams().height;
                } else {
                    nativeMediaHeight = 0;
                }
                // Big layouts add the media height to the fixed big height; small ones use the
                // small height alone.
                int parentHeight = isBig ? nativeMediaHeight + parent.getResources().getDimensionPixelSize(R.dimen.native_big_height) : parent.getResources().getDimensionPixelSize(R.dimen.native_small_height);
                Resources resources = parent.getResources();
                // Adds 6 dp as pixels: at density 2.75 that is round(16.5) = 17 px, so 500 px of
                // media plus a 300 px big height targets 817 px.
                final int parentHeightWithPadding = (MathKt.roundToInt(resources.getDisplayMetrics().density * ((float) 6))) + parentHeight;
                View view = parent;
                view.setVisibility(4);
                ValueAnimator heightAnim = ValueAnimator.ofInt(0, parentHeightWithPadding);
                heightAnim.addUpdateListener(new ExpandAnimationListener(view, parentHeightWithPadding, null));
                heightAnim.setDuration(150L);
                heightAnim.start();
            }
        };
        // The listener runs on the main thread; with no failure listener, a failed build leaves
        // the parent's old content in place.
        viewTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onViewReady);
    }
}

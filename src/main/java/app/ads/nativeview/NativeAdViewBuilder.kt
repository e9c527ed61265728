/*
 * Inflates a small or large native ad layout, fills its headline, body, icon and call-to-action
 * from nativeAd, and returns the populated ad view. In the large layout, the renderer sizes the
 * media view before it is registered. Because it is a Callable, the build runs whenever call() is
 * invoked, using the container's context.
 */
package app.ads.nativeview

import abexercises.absworkout.sixpack.abs.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import java.util.concurrent.Callable

class NativeAdViewBuilder<V>(
    val mediaBinder: NativeAdRenderer,
    val nativeAd: UnifiedNativeAd,
    val container: ViewGroup,
    val useLargeLayout : Boolean
) : Callable<Any> {

    override fun call(): Any {
        val context = container.context
        val adView: UnifiedNativeAdView = if(useLargeLayout) {
            // The layout is inflated with a null parent, so the returned view is not attached to
            // container and gets no layout params from it.
            val inflate = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.view_native_big,
                null
            ) as UnifiedNativeAdView
            val view = inflate.findViewById<MediaView>(R.id.ad_media)
            // The MediaView is sized for this ad before setMediaView registers it with the ad
            // view.
            mediaBinder.sizeMediaView(view, nativeAd)
            inflate.setMediaView(view)
            inflate
        } else {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.view_native,
                null
            ) as UnifiedNativeAdView
        }

        // Each asset view is registered first, because the steps below read it back through the
        // adView getters.
        adView.setHeadlineView(adView.findViewById<View>(R.id.ad_headline))
        adView.setBodyView(adView.findViewById<View>(R.id.ad_body))
        adView.setIconView(adView.findViewById<View>(R.id.ad_app_icon))
        adView.setCallToActionView(adView.findViewById<View>(R.id.ad_call_to_action))
        (adView.headlineView as TextView).text = nativeAd.headline
        if (nativeAd.body == null) {
            // A missing body stays INVISIBLE, so it keeps its space in the layout.
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.icon == null) {
            // A missing icon is GONE instead, so the layout closes the gap it leaves.
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }
        if (nativeAd.callToAction == null) {
            // A missing call-to-action is hidden the same way as the body and keeps its space.
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        return adView
    }
}

package app.ads.nativeview

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AnimationUtils

// Grows the view's height with the animation and fades it in once the target height is reached.
class ExpandAnimationListener(val view: View, val targetHeight: Int, val listener: ViewConsumer?) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Throws ClassCastException unless the animator yields Int values, as ValueAnimator.ofInt
     * does.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val layoutParams = view.layoutParams
        layoutParams.height = valueAnimator.animatedValue as Int
        // Reassigning the params makes the view request a layout with the new height.
        view.layoutParams = layoutParams
        if (layoutParams.height >= targetHeight) {
            view.animation = AnimationUtils.loadAnimation(view.context, android.R.anim.fade_in)
            view.visibility = View.VISIBLE
            listener?.onView(view)
        }
    }
}

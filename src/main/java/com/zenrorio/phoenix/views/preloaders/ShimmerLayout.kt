/*
 * Frame that plays the shimmer animation resource on itself while shimmering is on. The animation
 * is loaded once in the constructor and reused on every start. Stopping clears whatever animation
 * is attached to the view.
 */
package com.zenrorio.phoenix.views.preloaders

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.zenrorio.tricoloronline.mobile.R

class ShimmerLayout : FrameLayout {
    private val shimmerAnimation: Animation
    private fun startAnimating() {
        startAnimation(shimmerAnimation)
    }

    private fun stopAnimating() {
        clearAnimation()
    }

    /**
     * SearchPreloader calls this with true in 100 ms steps and with false on all views together.
     */
    fun setShimmering(shouldAnimate: Boolean) {
        if (shouldAnimate) {
            startAnimating()
        } else {
            stopAnimating()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        shimmerAnimation =
            AnimationUtils.loadAnimation(context, R.anim.shimmer)
    }
}

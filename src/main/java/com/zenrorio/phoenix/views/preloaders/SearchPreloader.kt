package com.zenrorio.phoenix.views.preloaders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import eq.i_2
import hq.b_2
import java.util.concurrent.TimeUnit
import kk.l_2
import utils.FlagUtils

/**
 * Shows a loading placeholder whose ShimmerLayouts animate while it is visible.
 */
class SearchPreloader : FrameLayout {
    private var mSubscription: b_2? = null
    private val viewsToAnimate: MutableList<ShimmerLayout> = ArrayList()

    private fun updateShimmer(shouldAnimate: Boolean) {
        if (shouldAnimate) {
            // Starts the shimmers one after another, 100 ms apart
            mSubscription = i_2.X(
                i_2.z(viewsToAnimate), i_2.D(100L, TimeUnit.MILLISECONDS)
            ) { i: ShimmerLayout, _: Long -> i }
                .T(ar.a_2.b())
                .H(gq.a_2.a())
                .O { it.setShimmering(true) }
        } else {
            for (i in viewsToAnimate) {
                i.setShimmering(false)
            }
            if (mSubscription != null)
                mSubscription!!.r()
        }
    }

    /**
     * Depth-first search. A ShimmerLayout is collected without searching inside it, so shimmers
     * nested in another shimmer are skipped.
     */
    private fun collectShimmers(container: ViewGroup, shimmerViews: MutableList<ShimmerLayout>) {
        var i = 0
        val count = container.childCount
        while (i <= count) {
            val view = container.getChildAt(i)
            if (view is ShimmerLayout) {
                shimmerViews.add(view)
            } else if (view is ViewGroup) {
                collectShimmers(view, shimmerViews)
            }
            i++
        }
    }

    fun setShown(isShow: Boolean) {
        // GONE rather than INVISIBLE, so the hidden preloader takes no layout space.
        visibility = (FlagUtils.select(isShow, { VISIBLE }, { GONE }) as Number).toInt()
        updateShimmer(isShow)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        addView(LayoutInflater.from(context).inflate(l_2.l2, this, false))
        // Runs once, after inflation, so only ShimmerLayouts from the inflated layout are
        // animated.
        collectShimmers(this, viewsToAnimate)
    }

    companion object
}

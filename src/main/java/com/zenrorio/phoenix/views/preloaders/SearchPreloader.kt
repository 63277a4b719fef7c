/*
 * Shows a skeleton placeholder whose shimmer views start one after another and stop together. The
 * constructor inflates the preloader layout into this frame and walks the view tree once to
 * collect its ShimmerLayouts into a list. setShown changes visibility and passes the same flag on
 * to updateShimmer. Starting zips that list with a 100 ms interval and delivers each view on the
 * main thread. The subscription is kept so that hiding can cancel starts that have not been
 * delivered yet.
 */
package com.zenrorio.phoenix.views.preloaders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.zenrorio.tricoloronline.mobile.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import utils.FlagUtils

class SearchPreloader : FrameLayout {
    /**
     * Handle to the staggered start sequence; updateShimmer replaces it on each show and disposes
     * it on hide.
     */
    private var mSubscription: Disposable? = null
    /**
     * Filled once, in depth-first layout order, which is the order the shimmers start in.
     */
    private val viewsToAnimate: MutableList<ShimmerLayout> = ArrayList()

    private fun updateShimmer(shouldAnimate: Boolean) {
        if (shouldAnimate) {
            // Starts the shimmers one after another, 100 ms apart
            mSubscription = Observable.zip(
                Observable.fromIterable(viewsToAnimate), Observable.interval(100L, TimeUnit.MILLISECONDS)
            ) { i: ShimmerLayout, _: Long -> i }
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(context)))
                .subscribe { it.setShimmering(true) }
        } else {
            // Every view is stopped at once, then the pending sequence is disposed so no later
            // tick restarts a view that was just stopped.
            for (i in viewsToAnimate) {
                i.setShimmering(false)
            }
            if (mSubscription != null)
                mSubscription!!.dispose()
        }
    }

    /**
     * Searches depth-first; a ShimmerLayout is taken whole and its own children are not searched.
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
        visibility = (FlagUtils.select(isShow, { VISIBLE }, { GONE }) as Number).toInt()
        updateShimmer(isShow)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        // The layout is inflated without attaching, then added, so its root becomes the frame's
        // child.
        addView(LayoutInflater.from(context).inflate(R.layout.view_search_preloader, this, false))
        // Must run after addView, so the inflated views are reachable from this frame.
        collectShimmers(this, viewsToAnimate)
    }

    companion object
}

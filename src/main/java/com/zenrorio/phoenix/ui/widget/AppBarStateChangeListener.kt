/*
 * Turns AppBarLayout offset callbacks into three states and passes only the changes of state on to
 * the subclass.
 */
package com.zenrorio.phoenix.ui.widget

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/** Tells when an app bar becomes fully expanded, fully collapsed, or sits in between. */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State { EXPANDED, COLLAPSED, IDLE }

    private var current = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            // verticalOffset is zero or negative while the bar collapses, so its absolute value is
            // compared with the scroll range. With a range of 200, an offset of -200 gives
            // COLLAPSED and -120 gives IDLE.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != current) {
            current = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
}

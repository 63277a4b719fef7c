/*
 * A nested scroll view with a bottom inset that declines any touch gesture whose first event
 * arrives while isFullyCollapsed reports true, leaving that gesture to other views.
 */
package com.zenrorio.phoenix.ui.screen.player.overlay.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.zenrorio.phoenix.util.NestedScrollViewWithBottomInset

/**
 * Does not take a touch gesture that starts while [isFullyCollapsed] returns true.
 */
class BaseFullscreenBottomSheetNestedScrollingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollViewWithBottomInset(context, attrs, defStyleAttr) {
    /**
     * Must be assigned before the first touch, because reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var isFullyCollapsed: (() -> Boolean)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false on ACTION_DOWN means this view gets no further events of that gesture; a
        // gesture that was accepted keeps flowing even if the sheet collapses meanwhile.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isFullyCollapsed()) return false
        }

        return super.onTouchEvent(ev)
    }
}

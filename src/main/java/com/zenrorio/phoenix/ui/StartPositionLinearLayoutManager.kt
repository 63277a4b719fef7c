/*
 * Keeps a requested position and applies it on the next layout pass by scrolling there before the
 * base class lays out children. updateOffset stores the position and requests layout, and
 * onLayoutChildren uses it once and then clears it.
 */
package com.zenrorio.phoenix.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.State as RecyclerState

class StartPositionLinearLayoutManager(context: Context, val itemWidth: Int) : LinearLayoutManager(context) {
    var pendingPosition: Int? = null
    var centered: Boolean = false

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerState) {
        val position = pendingPosition
        // With no items the position stays pending until a layout pass that has items.
        if (position != null && state.itemCount > 0) {
            // E.g. width 1000 and itemWidth 300 give an offset of 350, which centres the item;
            // otherwise it sits flush at the start.
            val offset = if (centered) (width - itemWidth) / 2 else 0
            scrollToPositionWithOffset(position, offset)
            // Cleared after one use, so later layouts keep the user's own scroll position.
            pendingPosition = null
        }

        super.onLayoutChildren(recycler, state)
    }

    /** Shows [position] at the start (or centre) on the next layout. */
    fun updateOffset(position: Int) {
        pendingPosition = position
        requestLayout()
    }
}

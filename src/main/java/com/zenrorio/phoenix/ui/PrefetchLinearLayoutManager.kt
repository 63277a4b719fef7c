/*
 * Lays out an extra screen-width of items beyond the visible ones, so RecyclerView builds
 * off-screen rows ahead of a scroll. The four-argument constructor is the one RecyclerView uses
 * when this manager is named in layout XML.
 */
package com.zenrorio.phoenix.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.State as RecyclerState

class PrefetchLinearLayoutManager(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    override fun calculateExtraLayoutSpace(state: RecyclerState, extraLayoutSpace: IntArray) {
        Rect()
        // Width minus horizontal padding, whatever the orientation; e.g. width 1080 with 24 px
        // padding on each side gives 1032.
        val rvDimension = this.width - paddingLeft - paddingRight

        // The extra space after the visible items drives the pre-fetch.
        val extraSpaceBefore: Int
        val extraSpaceAfter: Int
        // Only a layoutDirection of -1 puts the space before the items; any other value puts it
        // after.
        if (layoutDirection == -1) {
            extraSpaceBefore = rvDimension
            extraSpaceAfter = 0
        } else {
            extraSpaceBefore = 0
            extraSpaceAfter = rvDimension
        }

        extraLayoutSpace[0] = extraSpaceBefore
        extraLayoutSpace[1] = extraSpaceAfter
    }
}

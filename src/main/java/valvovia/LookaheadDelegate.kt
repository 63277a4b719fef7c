/*
 * Serves as the lookahead counterpart of a NodeCoordinator. The node, density, font scale, parent
 * data and layout direction are all read from the wrapped coordinator. This class keeps its own
 * position and measure result. Placing it stores the position, invalidates the layer on change and
 * then places the children from the stored measure result. Storing a new measure result updates
 * the packed size and copies the alignment lines.
 */
package valvovia

abstract class LookaheadDelegate(@JvmField val wrapped: NodeCoordinator) : LayoutNodeWrapper(), Measurable {
    final override val child: LayoutNodeWrapper?
        get() = wrapped.child?.getParentLookahead()
    final override val layoutNode: LayoutNode
        get() = wrapped.layoutNode
    final override val parentLookahead: LayoutNodeWrapper?
        get() = wrapped.wrapped?.getParentLookahead()
    final override val parentData: Any?
        get() = wrapped.parentData
    final override val density: Float
        get() = wrapped.density
    final override val fontScale: Float
        get() = wrapped.fontScale
    final override val layoutDirection: LayoutDirection
        get() = wrapped.layoutNode.layoutDirection

    @JvmField
    var position: Long = 0L

    @JvmField
    val cache = CacheSet()
    final override val positionValue: Long
        get() = position

    @JvmField
    val placementScope = PlacementScope(this)
    var alignmentLines: LinkedHashMap<Any?, Any?>? = null

    @JvmField
    var measureResult: MeasureResult? = null
    final override val isMeasuredValue: Boolean
        get() = measureResult != null

    final override fun onLayoutChanged() {
        placeAt(position, 0f, null)
    }

    final override fun getMeasureResult(): MeasureResult =
        measureResult
            ?: throw IllegalStateException("LookaheadDelegate has not been measured yet when measureResult is requested.")

    final override fun isMeasured(): Boolean = true

    /**
     * Invalidation and the position callback run only when the offset actually changes.
     * getMeasureResult throws if the delegate has not been measured yet.
     */
    fun setPosition(position: Long) {
        if (!IntOffset.areEqual(this.position, position)) {
            this.position = position
            wrapped.layoutNode.nodes.layoutAware?.invalidateLayer()
            LayoutNodeWrapper.onPositionChanged(wrapped)
        }
        if (!measuredAgain) {
            applyMeasureResult(getMeasureResult())
        }
    }

    final override fun placeAt(position: Long, zIndex: Float, layerBlock: Function1<*, *>?) {
        setPosition(position)
        // When isPlacingDone is set, the position is updated but the children are not placed
        // again.
        if (isPlacingDone) {
            return
        }
        measureAgain()
    }

    open fun measureAgain() {
        getMeasureResult().placeChildren()
    }

    fun setMeasureResult(value: MeasureResult?) {
        if (value != null) {
            val width = value.width
            // Height in the low 32 bits, width in the high 32 bits.
            setMeasuredSize((value.height.toLong() and 0xffffffffL) or (width.toLong() shl 32))
        } else {
            setMeasuredSize(0L)
        }
        // Alignment lines are synced only for a new non-null result that differs from the current
        // one.
        if (measureResult != value && value != null) {
            val currentAlignmentLines = alignmentLines
            // When both the old and the new line maps are empty, nothing is marked dirty.
            if ((currentAlignmentLines != null && currentAlignmentLines.isNotEmpty()) ||
                value.getAlignmentLines().isNotEmpty()
            ) {
                if (value.getAlignmentLines() != alignmentLines) {
                    wrapped.layoutNode.nodes.layoutAware!!.alignmentState.markDirty()
                    val currentAlignmentLines2 = alignmentLines
                        ?: LinkedHashMap<Any?, Any?>().also { alignmentLines = it }
                    currentAlignmentLines2.clear()
                    currentAlignmentLines2.putAll(value.getAlignmentLines())
                }
            }
        }
        measureResult = value
    }

    fun calculateOffsetTo(
        ancestor: LookaheadDelegate,
        includeMotionFrameOfReferencePosition: Boolean
    ): Long {
        var position = 0L
        var current = this
        while (current != ancestor) {
            // When the flag is set, positions of clipped delegates are left out of the sum.
            if (!current.isClipped || !includeMotionFrameOfReferencePosition) {
                // For example, positions 10 and 5 on the way up, with no clipping, give an offset
                // of 15. The ancestor's own position is never added.
                position = IntOffset.plus(position, current.position)
            }
            // The ancestor must lie on this parent chain, because otherwise a null parent fails
            // the !! check.
            current = current.wrapped.wrapped!!.getParentLookahead()!!
        }
        return position
    }

    final override fun getPlacementScope(): PlacementInfo = placementScope
}

/*
 * Draws a painter-built cache scope tinted with tintColor, reusing that scope while size, layout
 * direction and painter stay the same. When the painter is Painters.DefaultPainter it skips the
 * cache and fills a tint rectangle instead. State reads made while building the scope are
 * observed: onObservedReadsChanged clears the cache keys and requests a redraw, so the next draw
 * rebuilds the scope. The node's own content is drawn last in every case.
 */
package valvovia

class CachedPainterNode : ModifierNode(), DrawModifierNode, ObserverModifierNode, SemanticsModifierNode {
    var tintColor: Long = 0L
    var painter: Painter? = null
    var lastSize: Long = 0L
    var lastLayoutDirection: LayoutDirection? = null
    var cachedDrawResult: CacheDrawScope? = null
    var lastPainter: Painter? = null
    var pendingDrawResult: CacheDrawScope? = null

    override fun onObservedReadsChanged() {
        // both packed dimensions are NaN
        this.lastSize = 9205357640488583168L
        this.lastLayoutDirection = null
        this.cachedDrawResult = null
        this.lastPainter = null
        DrawInvalidation.invalidateDraw(this)
    }

    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun ContentDrawScope.draw() {
        val scope = drawScope
        if (painter === Painters.DefaultPainter) {
            if (!ColorValue.equal(tintColor, Colors.Transparent)) {
                CanvasDrawScope.drawRect(this, tintColor, 0L, 0L, 126)
            }
        } else {
            var canvasCacheDrawScope: CacheDrawScope?
            if (
                SizeValue.equal(scope.size(), lastSize) &&
                layoutDirection == lastLayoutDirection &&
                lastPainter == painter
            ) {
                // Reuse depends on all three keys matching the previous draw; a reset from
                // onObservedReadsChanged breaks the size match, which forces a rebuild.
                canvasCacheDrawScope = cachedDrawResult!!
            } else {
                // The build runs inside observeReads so later changes to anything the painter
                // reads call onObservedReadsChanged; the lambda hands its result out through
                // pendingDrawResult.
                ObserverNodes.observeReads(this@CachedPainterNode) {
                    pendingDrawResult = painter!!.createDrawResult(scope.size(), layoutDirection, this)
                }
                canvasCacheDrawScope = pendingDrawResult
                // Cleared so the field does not keep a second reference to the scope.
                pendingDrawResult = null
            }
            cachedDrawResult = canvasCacheDrawScope

            lastSize = scope.size()
            lastLayoutDirection = layoutDirection
            lastPainter = painter

            canvasCacheDrawScope!!
            if (!ColorValue.equal(tintColor, Colors.Transparent)) {
                CacheDrawing.draw(this, canvasCacheDrawScope, tintColor)
            }
        }

        // Runs after the tint, so the content is drawn on top of it.
        drawContent()
    }

    override fun SemanticsPropertyReceiver.applySemantics() {
        SemanticsSetters.setPainter(this, painter)
    }
}

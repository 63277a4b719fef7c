/*
 * Coordinator for a layout node that has child nodes. To measure, it resets each child's usage
 * state and runs the node's measurer, and it answers intrinsic-size queries through the measurer
 * found via the node's animated value. Hit testing walks the children from the top of the z-order
 * down, and drawing paints the children in z-order plus an optional bounds outline. Alignment
 * lines come from the lookahead delegate when one exists. Otherwise the node's lookahead pass is
 * remeasured and its recorded values are read.
 */
package valvovia;

import kotlin.jvm.functions.Function1;

public final class ContainerLayoutNode extends NodeCoordinator {
    /**
     * Shared paint for the layout-bounds outline: red, stroke width 1, style 1. It is built once
     * when the class loads.
     */
    public static final MultiStateHolder LAYOUT_BOUNDS_PAINT;
    public final MeasureScope measureScope;
    public LayoutMeasurePolicy2 lookaheadDelegate;

    static {
        MultiStateHolder paint = AppUtils.createPaint();
        int i = Color2.DefaultSpaceIndex;
        paint.setColor(Color2.Red);
        paint.setStrokeWidth2(1.0f);
        paint.setStyle2(1);
        LAYOUT_BOUNDS_PAINT = paint;
    }

    public ContainerLayoutNode(DepthNode depthNode) {
        super(depthNode);
        MeasureScope measureScope = new MeasureScope();
        measureScope.flags = 0;
        this.measureScope = measureScope;
        // The scope's owner points back at this coordinator, so each holds a reference to the
        // other.
        measureScope.owner = this;
        // A delegate is created up front only when the node already has a lookahead. Otherwise the
        // field stays null until createLookaheadDelegate runs.
        this.lookaheadDelegate = depthNode.lookahead != null ? new LayoutMeasurePolicy2(this) : null;
    }

    @Override
    public final int getAlignmentLine(AlignmentLine alignmentLine) {
        // When a lookahead delegate is present it gives the whole answer, and the lookahead pass
        // below is not touched.
        LayoutMeasurePolicy2 layoutMeasurePolicy2 = this.lookaheadDelegate;
        if (layoutMeasurePolicy2 != null) {
            return layoutMeasurePolicy2.getAlignmentLine(alignmentLine);
        }
        LookaheadPass lookaheadPass = this.layoutNode.lookaheadPass.pass;
        LookaheadState lookaheadState = lookaheadPass.lookaheadState;
        // Unless a query is already running, the state records whether the line was read while the
        // parent was measuring or during layout. A read during measuring while the state is dirty
        // also schedules both a remeasure and a relayout of the pass.
        if (!lookaheadPass.queryInProgress) {
            if (lookaheadPass.parentDelegate.layoutState == LayoutState.Measuring) {
                lookaheadState.usedDuringMeasurement = true;
                if (lookaheadState.dirty) {
                    lookaheadPass.measurePending = true;
                    lookaheadPass.layoutPending = true;
                }
            } else {
                lookaheadState.usedDuringLayout = true;
            }
        }
        LayoutNodeWrapper layoutNode = lookaheadPass.getLayoutNode();
        // isMeasuring is forced true for the remeasure and then put back to its earlier value, so
        // a nested call leaves the flag as it found it.
        boolean z = layoutNode.isMeasuring;
        layoutNode.isMeasuring = true;
        lookaheadPass.remeasure();
        layoutNode.isMeasuring = z;
        Integer num = (Integer) lookaheadState.alignmentLines.get(alignmentLine);
        if (num != null) {
            return num.intValue();
        }
        // Integer.MIN_VALUE is returned when the pass recorded no value for this line.
        return Integer.MIN_VALUE;
    }

    @Override
    public final LookaheadDelegate getLookaheadDelegate() {
        return this.lookaheadDelegate;
    }

    @Override
    public final ModifierNode getMeasureScope() {
        return this.measureScope;
    }

    @Override
    public final void hitTestChain(HitTestSource hitTestSource, long j, HitTestResult hitTestResult, int i, boolean z) {
        DepthNode depthNode = this.layoutNode;
        boolean z3 = false;
        // The pointer counts as inside when it is within bounds. For i == 1 only, it also counts
        // as inside when its distance to the minimum touch area is finite: the masked bits fall
        // below 0x7F800000, which excludes infinity and NaN. In that second case z is cleared
        // before the children are tested.
        if (hitTestSource.isInBounds(depthNode)) {
            if (isPointerInBounds(j)) {
                z3 = true;
            } else if (i == 1) {
                long minTouchSize = getMinTouchSize();
                float distance = distanceTo(j, minTouchSize);
                if ((Float.floatToRawIntBits(distance) & Integer.MAX_VALUE) < 2139095040) {
                    z3 = true;
                    z = false;
                }
            }
        }
        if (z3) {
            int size = hitTestResult.size;
            ElementList2 children = depthNode.getZSortedChildren();
            Object[] items = children.items;
            // Children are walked from the last z-sorted entry down to the first, so the topmost
            // child is tested first. Children that are not attached are skipped.
            for (int i2 = children.size - 1; -1 < i2; i2--) {
                DepthNode depthNode2 = (DepthNode) items[i2];
                if (depthNode2.isAttached()) {
                    hitTestSource.hitChild(depthNode2, j, hitTestResult, i, z);
                    long distance = hitTestResult.getDistance();
                    // Testing of further children stops once the latest distance passes all three
                    // Coroutines checks and hitTestSource does not report a hit on this child.
                    if (Coroutines.getX(distance) < 0.0f && Coroutines.isInLayer(distance) && !Coroutines.isTouchOutside(distance) && !hitTestSource.isHit(hitTestResult, depthNode2)) {
                        break;
                    }
                }
            }
            hitTestResult.size = size;
        }
    }

    @Override
    public final int maxIntrinsicHeight(int i) {
        // Each intrinsic query passes the measurer three things: the coordinator in the measure
        // holder of the animated value's node, that node's measure direction, and the given size
        // i.
        AnimatedValue animatedValue = this.layoutNode.getAnimatedValue();
        Measurer measurer = animatedValue.getMeasurer();
        DepthNode depthNode = (DepthNode) animatedValue.node;
        return measurer.maxIntrinsicHeight((NodeCoordinator) depthNode.measureHolder.coordinator, depthNode.getMeasureDirection(), i);
    }

    @Override
    public final int maxIntrinsicWidth(int i) {
        // Same delegation as maxIntrinsicHeight, asking for the maximum width.
        AnimatedValue animatedValue = this.layoutNode.getAnimatedValue();
        Measurer measurer = animatedValue.getMeasurer();
        DepthNode depthNode = (DepthNode) animatedValue.node;
        return measurer.maxIntrinsicWidth((NodeCoordinator) depthNode.measureHolder.coordinator, depthNode.getMeasureDirection(), i);
    }

    @Override
    public final int minIntrinsicHeight(int i) {
        // Same delegation, asking for the minimum height.
        AnimatedValue animatedValue = this.layoutNode.getAnimatedValue();
        Measurer measurer = animatedValue.getMeasurer();
        DepthNode depthNode = (DepthNode) animatedValue.node;
        return measurer.minIntrinsicHeight((NodeCoordinator) depthNode.measureHolder.coordinator, depthNode.getMeasureDirection(), i);
    }

    @Override
    public final int minIntrinsicWidth(int i) {
        // Same delegation, asking for the minimum width.
        AnimatedValue animatedValue = this.layoutNode.getAnimatedValue();
        Measurer measurer = animatedValue.getMeasurer();
        DepthNode depthNode = (DepthNode) animatedValue.node;
        return measurer.minIntrinsicWidth((NodeCoordinator) depthNode.measureHolder.coordinator, depthNode.getMeasureDirection(), i);
    }

    @Override
    public final Request2 measureAt(long j) {
        // The order is: constraints are updated first, then every child's usage is reset, then the
        // measurer's result is stored and layout updated. This coordinator itself is returned as
        // the measured result.
        updateConstraints(j);
        DepthNode depthNode = this.layoutNode;
        ElementList2 children = depthNode.getChildren();
        Object[] items = children.items;
        int i = children.size;
        // Reset how each child was used by its parent before measuring again
        for (int i2 = 0; i2 < i; i2++) {
            ((DepthNode) items[i2]).lookaheadPass.pass.state = UsageState.NotUsed;
        }
        // The measurer gets this coordinator as its scope, together with the node's measure
        // direction and the constraints j.
        setMeasureResult(depthNode.measurer.measure(this, depthNode.getMeasureDirection(), j));
        updateLayout();
        return this;
    }

    @Override
    public final void createLookaheadDelegate() {
        // An existing delegate is kept, so repeated calls create at most one.
        if (this.lookaheadDelegate == null) {
            this.lookaheadDelegate = new LayoutMeasurePolicy2(this);
        }
    }

    @Override
    public final void placeWithLayer(long j, float f, Function1 function1) {
        placeSelf(j, f, function1);
        // If placement is flagged invalid after placeSelf, the parent lookahead update is skipped.
        if (this.isPlacingInvalid) {
            return;
        }
        this.layoutNode.lookaheadPass.pass.updateParentLookahead();
    }

    @Override
    public final void drawNode(PathBuilder canvas, DrawLayer layer) {
        DepthNode node = this.layoutNode;
        AutofillTargetView owner = OwnerUtils.requireOwner(node);
        ElementList2 children = node.getZSortedChildren();
        Object[] items = children.items;
        int i = children.size;
        // Children are drawn in ascending z-sorted order, so later entries paint over earlier
        // ones. Children that are not attached are skipped.
        for (int i2 = 0; i2 < i; i2++) {
            DepthNode depthNode = (DepthNode) items[i2];
            if (depthNode.isAttached()) {
                depthNode.draw(canvas, layer);
            }
        }
        // The owner must be an OwnerView, and its showLayoutBounds setting switches the outline
        // on.
        if (((OwnerView) owner).getShowLayoutBounds()) {
            // measuredSize packs the horizontal extent into the high 32 bits and the vertical
            // extent into the low 32 bits. For a 100 by 40 node the outline runs from 0.5 to 99.5
            // and from 0.5 to 39.5. Insetting by half the stroke width keeps the 1-pixel stroke
            // inside the bounds.
            long j = this.measuredSize;
            int i3 = (int) (j >> 32);
            int i4 = (int) (j & 0xffffffffL);
            canvas.drawRoundRect(0.5f, 0.5f, i3 - 0.5f, i4 - 0.5f, LAYOUT_BOUNDS_PAINT);
        }
    }
}

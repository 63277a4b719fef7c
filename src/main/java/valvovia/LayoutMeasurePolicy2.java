/*
 * Lookahead-pass delegate for a layout node's coordinator that routes measuring, intrinsic sizes
 * and alignment lines to the node's measure and intrinsics policies and to its lookahead pass
 * state. All four intrinsic methods follow one pattern: they query the intrinsics policy with the
 * node's inner coordinator and child measurables. measure resets how each child is used by its
 * parent before running the node's measure policy and keeping its result.
 */
package valvovia;

public final class LayoutMeasurePolicy2 extends LookaheadDelegate {
    public LayoutMeasurePolicy2(NodeCoordinator nodeCoordinator) {
        super(nodeCoordinator);
    }

    @Override
    public final int minIntrinsicHeight(int i) {
        AnimatedValue intrinsics = this.wrapped.node.getIntrinsicsPolicy();
        IntrinsicMeasurePolicy policy = intrinsics.getMeasurePolicy();
        DepthNode depthNode = (DepthNode) intrinsics.node;
        return policy.minIntrinsicHeight((NodeCoordinator) depthNode.nodes.innerCoordinator, depthNode.getChildMeasurables(), i);
    }

    @Override
    public final Placeable measure(long j) {
        setMeasurementConstraints(j);
        NodeCoordinator nodeCoordinator = this.wrapped;
        ElementList2 children = nodeCoordinator.node.getChildren();
        Object[] elements = children.content;
        int i = children.size;
        // Walks only the first size entries of the content array and sets each child's
        // measured-by-parent usage to NotUsed before the policy runs.
        for (int i2 = 0; i2 < i; i2++) {
            LayoutNode layoutNode = ((DepthNode) elements[i2]).layoutDelegate.lookaheadPassDelegate;
            // Throws NullPointerException if a child has no lookahead delegate.
            layoutNode.getClass();
            layoutNode.measuredByParent = UsageByParent.NotUsed;
        }
        DepthNode depthNode = nodeCoordinator.node;
        setMeasureResult(depthNode.measurePolicy.measure(this, depthNode.getChildMeasurables(), j));
        // Returns itself as the Placeable once the policy's result is stored.
        return this;
    }

    @Override
    public final void measureAgain() {
        // Asks the node's lookahead delegate to remeasure rather than measuring here; getClass
        // throws if that delegate is absent.
        LayoutNode layoutNode = this.wrapped.node.layoutDelegate.lookaheadPassDelegate;
        layoutNode.getClass();
        layoutNode.requestRemeasure();
    }

    @Override
    public final int minIntrinsicWidth(int i) {
        AnimatedValue intrinsics = this.wrapped.node.getIntrinsicsPolicy();
        IntrinsicMeasurePolicy policy = intrinsics.getMeasurePolicy();
        DepthNode depthNode = (DepthNode) intrinsics.node;
        return policy.minIntrinsicWidth((NodeCoordinator) depthNode.nodes.innerCoordinator, depthNode.getChildMeasurables(), i);
    }

    @Override
    public final int getAlignmentLine(AlignmentKey alignmentKey) {
        LayoutNode layoutNode = this.wrapped.node.layoutDelegate.lookaheadPassDelegate;
        layoutNode.getClass();
        AlignmentLinesState alignmentLines = layoutNode.alignmentLines;
        // Outside layout, records whether the line is read during the parent's lookahead measure
        // or during its layout; a dirty read while measuring also marks lookahead layout as
        // pending, including for alignment.
        if (!layoutNode.inLayout) {
            LayoutDelegateState delegateState = layoutNode.delegate;
            if (delegateState.layoutState == LayoutState.LookaheadMeasuring) {
                alignmentLines.usedDuringParentMeasurement = true;
                if (alignmentLines.dirty) {
                    delegateState.lookaheadLayoutPending = true;
                    delegateState.lookaheadLayoutPendingForAlignment = true;
                }
            } else {
                alignmentLines.usedDuringParentLayout = true;
            }
        }
        // Saves isShallowPlacing, forces it true while children are laid out, then restores it,
        // using false when no delegate existed beforehand.
        LookaheadPlacement placement = layoutNode.getInnerCoordinator().lookaheadDelegate;
        Boolean bool = placement != null ? placement.isShallowPlacing : null;
        LookaheadPlacement placement2 = layoutNode.getInnerCoordinator().lookaheadDelegate;
        if (placement2 != null) {
            placement2.isShallowPlacing = true;
        }
        layoutNode.layoutChildren();
        LookaheadPlacement placement3 = layoutNode.getInnerCoordinator().lookaheadDelegate;
        if (placement3 != null) {
            placement3.isShallowPlacing = bool != null ? bool.booleanValue() : false;
        }
        Integer num = (Integer) alignmentLines.alignmentLineMap.get(alignmentKey);
        // A line the children did not supply yields Integer.MIN_VALUE, and that value is also
        // recorded in layoutHelper.
        int intValue = num != null ? num.intValue() : Integer.MIN_VALUE;
        this.layoutHelper.put(alignmentKey, intValue);
        return intValue;
    }

    @Override
    public final int maxIntrinsicHeight(int i) {
        AnimatedValue intrinsics = this.wrapped.node.getIntrinsicsPolicy();
        IntrinsicMeasurePolicy policy = intrinsics.getMeasurePolicy();
        DepthNode depthNode = (DepthNode) intrinsics.node;
        return policy.maxIntrinsicHeight((NodeCoordinator) depthNode.nodes.innerCoordinator, depthNode.getChildMeasurables(), i);
    }

    @Override
    public final int maxIntrinsicWidth(int i) {
        AnimatedValue intrinsics = this.wrapped.node.getIntrinsicsPolicy();
        IntrinsicMeasurePolicy policy = intrinsics.getMeasurePolicy();
        DepthNode depthNode = (DepthNode) intrinsics.node;
        return policy.maxIntrinsicWidth((NodeCoordinator) depthNode.nodes.innerCoordinator, depthNode.getChildMeasurables(), i);
    }
}

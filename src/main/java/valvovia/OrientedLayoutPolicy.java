/*
 * Measures one child with the minimum on the orientation's own axis dropped to zero. It then
 * clamps the child's size into the original constraints and hands placement to a PlacementAction.
 */
package valvovia;

import kotlin.jvm.functions.Function2;

public final class OrientedLayoutPolicy extends ModifierNode implements LayoutMeasureNode {
    public LayoutOrientation orientation;
    public Function2 placementBlock;

    @Override // valvovia.LayoutMeasureNode
    public final MeasureResult measure(MeasureContext measureScope, MeasurableNode measurable, long j) {
        int i = this.orientation != LayoutOrientation.Vertical ? 0 : ConstraintValues.minWidth(j);
        int i2 = this.orientation != LayoutOrientation.Horizontal ? 0 : ConstraintValues.minHeight(j);
        final Request2 placeable = measurable.measure(ConstraintsFactory.create(i, ConstraintValues.maxWidth(j), i2, ConstraintValues.maxHeight(j)));
        // With Horizontal, min width 100 and max width 300, the child is measured from 0, and a
        // 50-pixel child still reports width 100.
        final int width = RangeUtils.coerceIn(placeable.width, ConstraintValues.minWidth(j), ConstraintValues.maxWidth(j));
        final int height = RangeUtils.coerceIn(placeable.height, ConstraintValues.minHeight(j), ConstraintValues.maxHeight(j));
        return MeasureContext.layout(measureScope, width, height, new PlacementAction(this, width, placeable, height, measureScope));
    }
}

/*
 * Lays out content inset by the gap between an outer and an inner set of insets, and wraps
 * incoming shapes by pairing them with the stored shape in an ExcludedShape. Detaching the node
 * also invalidates its measurement.
 */
package valvovia;

public class PaddingLayoutModifier extends PaddingModifierBase implements LayoutMeasuringNode {
    public Shape wrapped;

    public PaddingLayoutModifier(Shape shape) {
        this.wrapped = shape;
    }

    @Override
    public final Shape wrapModifier(Shape shape) {
        return new ExcludedShape(shape, this.wrapped);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Runs after the base detach so that measurement is invalidated once the node has already
        // left the tree.
        ComposeNodes.invalidateMeasurement(this);
    }

    // Measures the content in the space left by the extra insets, then places it offset by them.
    @Override
    public final MeasureResult measure(LayoutMeasureScope scope, Measurable measurable, long constraints) {
        // Each inset is outer minus inner; for example, outer left 16 and inner left 4 place the
        // content 12 to the right.
        int left = this.outer.getLeft(scope, scope.getLayoutDirection()) - this.inner.getLeft(scope, scope.getLayoutDirection());
        int top = this.outer.getTop(scope) - this.inner.getTop(scope);
        // Horizontal total adds the right gap to the left one: with right gaps of 16 and 4 as
        // well, the total is 24.
        int horizontal = (this.outer.getRight(scope, scope.getLayoutDirection()) - this.inner.getRight(scope, scope.getLayoutDirection())) + left;
        int vertical = (this.outer.getBottom(scope) - this.inner.getBottom(scope)) + top;
        // The negated totals shrink the child's constraints so the child leaves room for the
        // insets.
        Request2 placeable = measurable.measure(ConstraintsUtils.offset(-horizontal, -vertical, constraints));
        // Reported size is the child size plus the insets, clamped to the incoming constraints, so
        // a 100-wide child with 24 of insets asks for 124.
        return LayoutMeasureScope.layout(scope, ConstraintsUtils.constrainWidth(placeable.width + horizontal, constraints), ConstraintsUtils.constrainHeight(placeable.height + vertical, constraints), new PlacementLambda(placeable, left, top, 0));
    }
}

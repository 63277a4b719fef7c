/*
 * Measures a layout by running a stored block against shared subcomposition state, in either the
 * main scope or the lookahead scope. The main scope's layout direction, density and font scale are
 * copied from the measuring scope before anything runs. The block's result is wrapped together
 * with the state, the index counter that scope advanced, and a flag.
 */
package valvovia;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class LayoutMeasurePolicy extends BaseMeasurePolicy {
    public final SubcompositionState state;
    public final Function2 block;

    public LayoutMeasurePolicy(SubcompositionState state, Function2 block, String message) {
        super(message);
        this.state = state;
        this.block = block;
    }

    @Override
    public final LayoutResult measure(MeasuringScope measuringScope, List list, long constraints) {
        SubcompositionState state = this.state;
        SubcompositionScope scope = state.scope;
        scope.layoutDirection = measuringScope.getLayoutDirection();
        scope.density = measuringScope.getDensity();
        scope.fontScale = measuringScope.getFontScale();
        boolean lookingAhead = measuringScope.isLookingAhead();
        Function2 block = this.block;
        // The main scope is used for a lookahead pass or when the root has no lookahead root.
        // Every other pass uses the lookahead scope and its own counter, and passes flag 0 instead
        // of 1.
        if (lookingAhead || state.root.lookaheadRoot == null) {
            // The counter is reset before the block runs and read after it returns, so the wrapper
            // gets only the count from this pass.
            state.measureIndex = 0;
            LayoutResult result = (LayoutResult) block.invoke(state.scope, new PackedConstraints(constraints));
            return new TrackedMeasureResult(result, state, state.measureIndex, result, 1);
        }
        state.lookaheadIndex = 0;
        LayoutResult lookaheadResult = (LayoutResult) block.invoke(state.lookaheadScope, new PackedConstraints(constraints));
        return new TrackedMeasureResult(lookaheadResult, state, state.lookaheadIndex, lookaheadResult, 0);
    }
}

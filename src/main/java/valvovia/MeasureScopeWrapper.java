/*
 * Measure scope that forwards unit conversions, density, font scale and layout building to the
 * subcomposition state's scope, and adds subcomposeSlot for the approach pass. subcomposeSlot
 * records the slot id at the state's current approach index, composes or moves a node for it into
 * the approach map, and returns that node's lookahead child measurables flagged invalidated. toPx
 * and toDp compute from the scope density directly instead of forwarding.
 */
package valvovia;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

public final class MeasureScopeWrapper implements SubcomposeMeasureScope, MeasureScope {
    public final MeasureScopeDelegate scope;
    public final SubcompositionsState state;

    public MeasureScopeWrapper(SubcompositionsState subcompositionsState) {
        this.state = subcompositionsState;
        // The scope is read once here, so a later change to the state's scope field is not seen by
        // this wrapper.
        this.scope = subcompositionsState.scope;
    }

    @Override
    public final long dpToRawPx(float f) {
        return this.scope.dpToRawPx(f);
    }

    @Override
    public final MeasureResult layout(int i, int i2, Map map, Function1 function1, Function1 function12) {
        return this.scope.layout(i, i2, map, function1, function12);
    }

    @Override
    public final long toPxFromSize(long j) {
        return this.scope.toPxFromSize(j);
    }

    @Override
    public final boolean isInLookaheadPass() {
        return this.scope.isInLookaheadPass();
    }

    @Override
    public final int roundToPx(float f) {
        return this.scope.roundToPx(f);
    }

    @Override
    public final float toDpFromSp(long j) {
        return this.scope.toDpFromSp(j);
    }

    @Override
    public final MeasureResult layoutWithoutAlign(int i, int i2, Map map, Function1 function1) {
        // Same as layout with null passed as the first of the two callbacks.
        return this.scope.layout(i, i2, map, null, function1);
    }

    @Override
    public final float getDensity() {
        return this.scope.density;
    }

    @Override
    public final DensityScope getLayoutDirection() {
        return this.scope.layoutDirection;
    }

    @Override
    public final float toSpFromPx(int i) {
        return this.scope.toSpFromPx(i);
    }

    @Override
    public final float toDp(float f) {
        // Example: with density 2.0, toDp(10f) gives 5f; toPx below is the inverse, giving 20f for
        // 10f.
        return f / this.scope.getDensity();
    }

    @Override
    public final List subcomposeSlot(Object obj, Function2 function2) {
        SubcompositionsState state = this.state;
        LayoutNode root = state.root;
        Listener slotIdToNode = state.slotIdToNode;
        LayoutNode node = (LayoutNode) slotIdToNode.get(obj);
        // A slot whose node sits before the state's current index among the root's children
        // returns that node's measurables directly and skips all approach bookkeeping.
        if (node != null && ((ElementList2) ((VectorList) root.getChildren()).vector).indexOf(node) < state.currentIndex) {
            return node.childMeasurables();
        }
        Listener approachMeasureResults = state.approachMeasureResults;
        Listener approachSlotIdToNode = state.approachSlotIdToNode;
        ElementList2 slotIds = state.approachComposedSlotIds;
        // The approach index may equal the list size but not exceed it; equality means the next id
        // is appended.
        if (slotIds.size < state.currentApproachIndex) {
            Preconditions3.checkArgument("Error: currentApproachIndex cannot be greater than the size of theapproachComposedSlotIds list.");
        }
        LayoutNode existingNode = (LayoutNode) slotIdToNode.get(obj);
        int size = slotIds.size;
        int index = state.currentApproachIndex;
        // Example: with 3 recorded ids and index 3 the id is appended; with index 1 it overwrites
        // the id at position 1.
        if (size == index) {
            slotIds.add(obj);
        } else {
            Object[] content = slotIds.content;
            Object previous = content[index];
            content[index] = obj;
        }
        state.currentApproachIndex++;
        boolean composed = approachSlotIdToNode.containsKey(obj);
        // Neither composed for the approach pass nor in the main map, so a new node is precomposed
        // and its approach result recorded.
        if (!composed && existingNode == null) {
            state.precompose(obj, function2, false);
            approachMeasureResults.set(obj, state.createApproachResult(obj));
        } else {
            // A node in the main map only is moved to the end of the root's children, counted as
            // precomposed, moved from the main map to the approach map, and the root is
            // invalidated if attached.
            if (!composed && existingNode != null) {
                state.moveNode(((ElementList2) ((VectorList) root.getChildren()).vector).indexOf(existingNode), ((ElementList2) ((VectorList) root.getChildren()).vector).size);
                state.precomposedCount++;
                slotIdToNode.remove(obj);
                approachSlotIdToNode.set(obj, existingNode);
                approachMeasureResults.set(obj, state.createApproachResult(obj));
                if (root.isAttached()) {
                    state.invalidateRoot();
                }
            }
            // For an existing approach node, a pending forced recompose runs, and a node state
            // holding an active state is reactivated.
            LayoutNode slotNode = (LayoutNode) approachSlotIdToNode.get(obj);
            LayoutInfo layoutInfo = slotNode != null ? (LayoutInfo) state.nodeToNodeState.get(slotNode) : null;
            if (layoutInfo != null && layoutInfo.forceRecompose) {
                state.subcompose(slotNode, obj, false, function2);
            }
            if ((layoutInfo != null ? layoutInfo.activeState : null) != null) {
                state.reactivate(layoutInfo, true);
            }
        }
        LayoutNode composedNode = (LayoutNode) approachSlotIdToNode.get(obj);
        // No approach node after these steps yields an empty list.
        if (composedNode == null) {
            return CollectionsKt.emptyList();
        }
        List measurables = composedNode.layoutDelegate.lookaheadDelegate.getChildMeasurables();
        int count = measurables.size();
        // Each returned measurable has its measure state flagged invalidated before the list is
        // handed back.
        for (int i = 0; i < count; i++) {
            ((ChildMeasurable) ((VectorList) measurables).get(i)).measureState.invalidated = true;
        }
        return measurables;
    }

    @Override
    public final long toPxFromSize2(float f) {
        return this.scope.toPxFromSize2(f);
    }

    @Override
    public final float getFontScale() {
        return this.scope.fontScale;
    }

    @Override
    public final long toDpSize(long j) {
        return this.scope.toDpSize(j);
    }

    @Override
    public final float toSpFromSize(long j) {
        return this.scope.toSpFromSize(j);
    }

    @Override
    public final float toPx(float f) {
        return this.scope.getDensity() * f;
    }
}

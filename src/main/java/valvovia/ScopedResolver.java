/*
 * Layout modifier node that handles bring-into-view requests. bringIntoView runs the request in a
 * coroutine scope, and resolveBounds converts a supplied rectangle into this node's coordinates.
 * onPlaced sets isPlaced, and resolveBounds returns null until the node is both attached and
 * placed.
 */
package valvovia;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ScopedResolver extends ModifierNode implements BringIntoViewParent, PlacementAwareNode {
    public ResolverDelegate delegate;
    public boolean isPlaced;

    public static final ImmutableValue resolveBounds(ScopedResolver scopedResolver, NodeCoordinator nodeCoordinator, ActionDispatcher actionDispatcher) {
        if (scopedResolver.isAttached && scopedResolver.isPlaced) {
            NodeCoordinator ownCoordinator = PermissionUtils.requireCoordinator(scopedResolver);
            // A detached target coordinator is treated as having no coordinator, which yields
            // null.
            if (!nodeCoordinator.getNode().isAttached) {
                nodeCoordinator = null;
            }
            if (nodeCoordinator != null) {
                ImmutableValue immutableValue = (ImmutableValue) actionDispatcher.invoke();
                if (immutableValue != null) {
                    // Shifts the rectangle by the target's top-left within this node; a target at
                    // (10, 20) moves a rectangle at (0, 0) to (10, 20).
                    return immutableValue.translate(ownCoordinator.boundsOf(nodeCoordinator, false).getTopLeft());
                }
            }
        }
        return null;
    }

    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }

    @Override
    public final void onPlaced(LayoutCoordinates coordinates) {
        this.isPlaced = true;
    }

    @Override
    public final Object bringIntoView(NodeCoordinator nodeCoordinator, ActionDispatcher actionDispatcher, ResumableContinuation resumableContinuation) {
        DeferredActionTask deferredActionTask = new DeferredActionTask(this, nodeCoordinator, actionDispatcher, 1);
        Object result = CoroutineScopeKt.coroutineScope(new BringIntoViewBlock(this, nodeCoordinator, actionDispatcher, deferredActionTask, null), resumableContinuation);
        // A suspended result is passed back untouched so the caller suspends; a completed scope
        // reports Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}

/*
 * A node with a fixed state for IncompleteState: it returns itself as its node, never reports
 * removal and always reports active.
 */
package valvovia;

public final class AlwaysActiveNode extends AbstractNode implements IncompleteState {
    @Override
    public final AlwaysActiveNode getNode() {
        return this;
    }

    @Override
    public final boolean isRemoved() {
        return false;
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}

/*
 * Holds a single BooleanOperation reference that is set once in the constructor.
 */
package valvovia;

public final class NodeHolder {
    public final BooleanOperation node;

    public NodeHolder(BooleanOperation node) {
        this.node = node;
    }
}

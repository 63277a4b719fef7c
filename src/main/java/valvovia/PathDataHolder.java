/*
 * Holds a named array of path data nodes. It replaces the array either by copying values into the
 * existing nodes or by deep-copying the new ones. setPathData reuses the current nodes only when
 * the new array matches in length, node type and parameter count, so repeated updates of the same
 * shape avoid allocation. The copy constructor builds new node objects, so two holders do not
 * share nodes.
 */
package valvovia;

public abstract class PathDataHolder extends PathNodeBase {
    public int mChangingStates;
    public String mStateName;
    public PathDataNode[] mPathData = null;

    public PathDataHolder() {
        this.mChangingStates = 0;
    }

    public PathDataNode[] getPathData() {
        return this.mPathData;
    }

    public String getPathName() {
        return this.mStateName;
    }

    public void setPathData(PathDataNode[] nodes) {
        PathDataNode[] current = this.mPathData;
        // A null array on either side counts as a different shape and takes the copying path.
        boolean sameShape = current != null && nodes != null && current.length == nodes.length;
        if (sameShape) {
            for (int i = 0; i < current.length; i++) {
                if (current[i].type != nodes[i].type || current[i].params.length != nodes[i].params.length) {
                    sameShape = false;
                    break;
                }
            }
        }
        if (sameShape) {
            // Same node types and sizes: update the existing nodes in place
            for (int i = 0; i < nodes.length; i++) {
                current[i].type = nodes[i].type;
                float[] params = nodes[i].params;
                // Values are copied element by element into the existing params arrays, so
                // anything holding current[i].params sees the new numbers.
                for (int j = 0; j < params.length; j++) {
                    current[i].params[j] = params[j];
                }
            }
            return;
        }
        // Example: replacing two nodes with three, or a node with 2 params by one with 4, lands
        // here and builds fresh nodes.
        PathDataNode[] copy = new PathDataNode[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            copy[i] = new PathDataNode(nodes[i]);
        }
        this.mPathData = copy;
    }

    public PathDataHolder(PathDataHolder holder) {
        this.mChangingStates = 0;
        this.mStateName = holder.mStateName;
        PathDataNode[] stateDataNodes = holder.mPathData;
        // The source holder must already have path data, because its array length is read
        // directly.
        PathDataNode[] stateDataNodesClone = new PathDataNode[stateDataNodes.length];
        for (int i = 0; i < stateDataNodes.length; ++i) {
            stateDataNodesClone[i] = new PathDataNode(stateDataNodes[i]);
        }
        this.mPathData = stateDataNodesClone;
    }
}

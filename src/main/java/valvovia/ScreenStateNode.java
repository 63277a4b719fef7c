/*
 * Interface for a screen-state node, with its resolution flag, children, first and last nodes,
 * copying and source rebinding.
 */
package valvovia;

import java.util.ArrayList;

public interface ScreenStateNode extends NodeElement, PlayerControls3 {
    boolean isResolved();

    NodeRef getFirstNode();

    ScreenStateNode copyNode();

    StateKind getStateKind();

    RenderState getRenderState();

    ScreenStateNode withSource(TypeApproximator typeApproximator);

    ArrayList getChildren();

    NodeRef getLastNode();
}

/*
 * Fills in focus properties from the View this node requires, allowing focus only when attached
 * and the view has focusable content.
 */
package valvovia;

import android.view.View;

public final class FocusNavigationNode extends ModifierNode implements FocusPropertiesNode {
    @Override
    public final void populateNode(FocusPropertiesScope scope) {
        View view = ResultUtils.requireView(this);
        scope.setCanFocus(node.isAttached && ResultUtils.requireView(this).hasFocusable());
        View focused = view.findFocus();
        // When nothing inside the view has focus, the focus rectangle is left unset.
        if (focused != null) {
            scope.setFocusRect(FocusRects.relativeTo(focused, view));
        }
    }
}

/*
 * Reacts to touch-exploration changes by toggling whether the owner's view is important for
 * accessibility.
 */
package valvovia;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final DescriptionAccessibilityOwner owner;

    public TouchExplorationListener(DescriptionAccessibilityOwner descriptionAccessibilityOwner) {
        this.owner = descriptionAccessibilityOwner;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean z) {
        DescriptionAccessibilityOwner descriptionAccessibilityOwner = this.owner;
        TextView textView = descriptionAccessibilityOwner.textView;
        if (textView != null) {
            // Acts only when the owner's textView exists and its input type is 0, which is
            // InputType.TYPE_NULL. Enabled exploration then gives 2
            // (IMPORTANT_FOR_ACCESSIBILITY_NO), and disabled exploration gives 1 (YES).
            if (textView.getInputType() == 0) {
                descriptionAccessibilityOwner.view.setImportantForAccessibility(z ? 2 : 1);
            }
        }
    }
}

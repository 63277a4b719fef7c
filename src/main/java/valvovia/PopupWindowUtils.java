/*
 * Static wrapper forwarding the anchor view, y offset and bottom-decorations flag to
 * PopupWindow.getMaxAvailableHeight.
 */
package valvovia;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowUtils {
    public static int getMaxAvailableHeight(PopupWindow popupWindow, View view, int i, boolean z) {
        return popupWindow.getMaxAvailableHeight(view, i, z);
    }
}

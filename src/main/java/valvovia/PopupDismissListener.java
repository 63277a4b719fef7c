/*
 * Forwards a PopupWindow's dismissal to the PopupController given at construction by calling its
 * onPopupDismissed hook.
 */
package valvovia;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupController controller;

    public PopupDismissListener(PopupController controller) {
        this.controller = controller;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.controller.onPopupDismissed();
    }
}

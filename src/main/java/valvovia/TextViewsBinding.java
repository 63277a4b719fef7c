package valvovia;

import android.view.View;

/** View binding of widget_parent_control_pin_code.xml: its root, the error line and the code field. */
public final class TextViewsBinding {
    public final View root;
    public final View primary;
    public final View secondary;

    public TextViewsBinding(View root, View primary, View secondary) {
        this.root = root;
        this.primary = primary;
        this.secondary = secondary;
    }
}

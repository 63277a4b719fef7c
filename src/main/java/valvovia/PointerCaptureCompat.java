/*
 * Forwards a pointer-capture change to a window callback.
 */
package valvovia;

import android.view.Window;

public abstract class PointerCaptureCompat {
    public static void setPointerCapture(Window.Callback callback, boolean hasCapture) {
        callback.onPointerCaptureChanged(hasCapture);
    }
}

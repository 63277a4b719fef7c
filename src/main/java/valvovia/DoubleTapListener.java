/*
 * Handles gestures by returning false from onDoubleTap, so a double tap is never reported as
 * consumed.
 */
package valvovia;

import android.view.GestureDetector;
import android.view.MotionEvent;


public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }
}

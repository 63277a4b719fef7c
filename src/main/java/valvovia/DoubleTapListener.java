package valvovia;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.material.timepicker.TimePickerView;

/**
 * Double taps are always reported as unhandled, because onDoubleTap returns false.
 */
public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        int value = TimePickerView.s;
        return false;
    }
}

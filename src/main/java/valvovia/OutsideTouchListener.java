/*
 * Touch listener that passes touches outside a dialog's content area on to the dialog. The content
 * bounds are shifted by the left and top of the rect given at construction, and the window touch
 * slop is read once at that time.
 */
package valvovia;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View viewFindViewById = view.findViewById(android.R.id.content);
        int left = viewFindViewById.getLeft() + this.left;
        // Despite its name, this value is the right edge: content left plus offset plus width. For
        // example, left 0, offset 20 and width 300 give edges 20 and 320.
        int top = viewFindViewById.getWidth() + left;
        int top2 = viewFindViewById.getTop();
        int i = this.top;
        // A touch inside the shifted content rect is not consumed, so the view handles it
        // normally.
        if (new RectF(left, top2 + i, top, viewFindViewById.getHeight() + viewFindViewById.getTop() + i).contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // A copy of the event is sent to the dialog, so the caller's event is left unchanged.
        MotionEvent motionEventObtain = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            motionEventObtain.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below Android P the copy becomes a DOWN placed one pixel past the negative touch slop.
        // With a slop of 16 it lands at (-17, -17), outside the window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            motionEventObtain.setAction(MotionEvent.ACTION_DOWN);
            float f = -this.touchSlop;
            motionEventObtain.setLocation(f - 1.0f, f - 1.0f);
        }
        view.performClick();
        return this.dialog.onTouchEvent(motionEventObtain);
    }
}

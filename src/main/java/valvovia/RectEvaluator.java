/*
 * Animator evaluator that interpolates each edge of two Rects linearly and returns a new Rect each
 * time.
 */
package valvovia;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class RectEvaluator implements TypeEvaluator {
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect start = (Rect) startValue;
        Rect end = (Rect) endValue;
        // Each edge is the start value plus the fraction times the difference, truncated toward
        // zero. For example, left going from 0 to 10 at fraction 0.25 gives 0 + (int) 2.5 = 2.
        int left = start.left + (int) ((end.left - start.left) * fraction);
        int top = start.top + (int) ((end.top - start.top) * fraction);
        int right = start.right + (int) ((end.right - start.right) * fraction);
        int bottom = start.bottom + (int) ((end.bottom - start.bottom) * fraction);
        return new Rect(left, top, right, bottom);
    }
}

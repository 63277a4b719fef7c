/*
 * Static helpers that build platform objects for window-insets animations and accessibility events
 * by calling their public constructors directly and returning the new instance.
 */
package valvovia;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Interpolator;

public abstract class AndroidViewFactory {
    public static void warmUp() {
    }

    public static WindowInsetsAnimation.Bounds newBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    /**
     * The duration is passed through unchanged in milliseconds, and the type mask uses the
     * platform's window-insets type bits.
     */
    public static WindowInsetsAnimation newAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static AccessibilityEvent newAccessibilityEvent(int eventType) {
        return new AccessibilityEvent(eventType);
    }
}

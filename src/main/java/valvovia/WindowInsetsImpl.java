/*
 * Extends the display-cutout insets with the system gesture, mandatory gesture and
 * tappable-element insets read from the platform WindowInsets. Each one is converted to
 * WindowInsets2 on first request and cached in its own field.
 */
package valvovia;

import android.view.WindowInsets;

public class WindowInsetsImpl extends DisplayCutoutWindowInsets {
    /**
     * The caches start null with both constructors, because field initializers run after the super
     * constructor, so a copy also starts with empty caches.
     */
    public WindowInsets2 systemGestureInsets = null;
    public WindowInsets2 mandatorySystemGestureInsets = null;
    public WindowInsets2 tappableElementInsets = null;

    public WindowInsetsImpl(InsetsCompat insetsCompat, WindowInsetsImpl other) {
        super(insetsCompat, other);
    }

    public WindowInsetsImpl(InsetsCompat insetsCompat, WindowInsets insets) {
        super(insetsCompat, insets);
    }

    @Override
    public WindowInsets2 getMandatorySystemGestureInsets() {
        WindowInsets2 insets = this.mandatorySystemGestureInsets;
        if(insets == null) {
            insets = WindowInsets2.of(this.platformInsets.getMandatorySystemGestureInsets());
            this.mandatorySystemGestureInsets = insets;
        }
        return insets;
    }

    @Override
    public WindowInsets2 getSystemGestureInsets() {
        WindowInsets2 insets = this.systemGestureInsets;
        if(insets == null) {
            insets = WindowInsets2.of(this.platformInsets.getSystemGestureInsets());
            this.systemGestureInsets = insets;
        }
        return insets;
    }

    @Override
    public WindowInsets2 getTappableElementInsets() {
        WindowInsets2 insets = this.tappableElementInsets;
        if(insets == null) {
            insets = WindowInsets2.of(this.platformInsets.getTappableElementInsets());
            this.tappableElementInsets = insets;
        }
        return insets;
    }

    @Override
    public InsetsCompat inset(int left, int top, int right, int bottom) {
        // Insets the platform object and wraps the result, passing null as the second argument.
        return InsetsCompat.toInsetsCompat(this.platformInsets.inset(left, top, right, bottom), null);
    }

    /**
     * Does nothing, so stable insets passed in are not kept by this class.
     */
    @Override
    public void setStableInsets(WindowInsets2 insets) {
    }
}

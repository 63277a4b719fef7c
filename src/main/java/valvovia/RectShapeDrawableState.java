/*
 * Constant state for RectShapeDrawable that adds a RectF to ShapeState. The copy constructor
 * shares the same RectF reference, and newDrawable builds a drawable tied to this state.
 */
package valvovia;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectShapeDrawableState extends ShapeState {
    public final RectF rect;

    public RectShapeDrawableState(final DrawTarget drawTarget, final RectF rect) {
        super(drawTarget);
        this.rect = rect;
    }

    public RectShapeDrawableState(final RectShapeDrawableState rectShapeDrawableState) {
        super(rectShapeDrawableState);
        this.rect = rectShapeDrawableState.rect;
    }

    @Override
    public Drawable newDrawable() {
        final RectShapeDrawable drawable = new RectShapeDrawable(this);
        // Points the new drawable at this state explicitly, then requests a redraw through
        // invalidateSelf.
        drawable.drawableState = this;
        drawable.invalidateSelf();
        return drawable;
    }
}

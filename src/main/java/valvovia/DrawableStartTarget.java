/*
 * When a drawable starts, starts it only if it is an rs instance; any other drawable, null
 * included, is ignored.
 */
package valvovia;

import android.graphics.drawable.Drawable;

public final class DrawableStartTarget extends DrawableListener {
    @Override
    public final void onDrawableStart(Drawable drawable) {
        rs animatable;
        if (drawable instanceof rs) {
            animatable = (rs) drawable;
        } else {
            animatable = null;
        }
        if (animatable != null) {
            animatable.start();
        }
    }
}

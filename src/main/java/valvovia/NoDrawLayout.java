/*
 * DrawingLayout subclass whose dispatchDraw and dispatchGetDisplayList overrides are empty, so
 * children are not drawn through this layout.
 */
package valvovia;

import android.content.Context;
import android.graphics.Canvas;

public final class NoDrawLayout extends DrawingLayout {
    @Override
    public final void dispatchDraw(Canvas canvas) {
    }

    @Override
    public final void dispatchGetDisplayList() {
    }

    public NoDrawLayout(Context context) {
        super(context);
    }
}

/*
 * Tracks a bottom sheet's position and, when the sheet's top edge slides under the status-bar
 * inset, pads the sheet's top and switches the status-bar icon appearance to suit the sheet's
 * background colour. The constructor works out once whether that background is light. setWindow
 * records the window's own status-bar appearance so it can be put back later. The three view
 * callbacks all lead to applyInsets, which either applies the covered-state padding and appearance
 * or restores the original ones. A window must be set first for any appearance change to happen;
 * without one, only the padding is adjusted.
 */
package valvovia;

import com.google.android.material.color.MaterialColors;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetInsetsCallback extends ViewCallback {
    /**
     * Window whose status bar is adjusted; stays null until setWindow is called with one.
     */
    public Window window;
    /**
     * Status-bar appearance the window had when it was attached, restored once the sheet leaves
     * the top inset.
     */
    public boolean lightStatusBars;
    public final InsetsProvider callback;
    /**
     * True or false when the sheet's background colour could be found, null when it could not;
     * null makes applyInsets fall back to lightStatusBars.
     */
    public final Boolean lightBackground;

    public BottomSheetInsetsCallback(View view, InsetsProvider insetsProvider) {
        this.callback = insetsProvider;
        // The sheet shape's fill colour is tried first, then the view's background tint.
        SheetShape shape = BottomSheetBehavior.E(view).k;
        ColorStateList tint;
        if (shape != null) {
            tint = shape.shapeState.fillColor;
        } else {
            tint = view.getBackgroundTintList();
        }
        if (tint != null) {
            this.lightBackground = MaterialColors.isColorLight(tint.getDefaultColor());
            return;
        }
        // No tint was found, so colours are taken from the background drawable itself; if none can
        // be read either, lightBackground stays null.
        ColorStateList backgroundColors = InsetsFactory.backgroundColors(view.getBackground());
        Integer color = backgroundColors != null ? Integer.valueOf(backgroundColors.getDefaultColor()) : null;
        if (color != null) {
            this.lightBackground = MaterialColors.isColorLight(color);
            return;
        }
        this.lightBackground = null;
    }

    @Override
    public final void onViewAttached(View view) {
        applyInsets(view);
    }

    @Override
    public final void onViewReleased(View view) {
        applyInsets(view);
    }

    @Override
    public final void onViewStateChanged(View view, int i) {
        applyInsets(view);
    }

    /**
     * Example: with a top inset of 80 and a sheet top of 30, the sheet reaches under the status
     * bar, so top padding becomes 80 - 30 = 50. A later call with top 400 restores the window's
     * original appearance and sets the padding to 0. When the top is 0 and the inset is 0 or less,
     * nothing changes.
     */
    public final void applyInsets(View view) {
        if (view.getTop() < this.callback.topInset()) {
            Window window = this.window;
            if (window != null) {
                Boolean bool = this.lightBackground;
                boolean z = bool == null ? this.lightStatusBars : bool.booleanValue();
                BoundDelegate delegate = new BoundDelegate(window.getDecorView());
                // The insets controller is chosen by platform level: 35 and up, 30 and up, or the
                // base version for anything older.
                int i = Build.VERSION.SDK_INT;
                (i >= 35 ? new InsetsControllerApi35(window, delegate) : i >= 30 ? new InsetsControllerApi30(window, delegate) : new InsetsControllerBase(window, delegate)).setLightStatusBars(z);
            }
            view.setPadding(view.getPaddingLeft(), this.callback.topInset() - view.getTop(), view.getPaddingRight(), view.getPaddingBottom());
            return;
        }
        // The top is at or below the inset, so any padding and appearance set by the branch above
        // are undone; a top of exactly 0 leaves everything as it is.
        if (view.getTop() != 0) {
            Window window2 = this.window;
            if (window2 != null) {
                boolean z2 = this.lightStatusBars;
                BoundDelegate delegate2 = new BoundDelegate(window2.getDecorView());
                int i2 = Build.VERSION.SDK_INT;
                (i2 >= 35 ? new InsetsControllerApi35(window2, delegate2) : i2 >= 30 ? new InsetsControllerApi30(window2, delegate2) : new InsetsControllerBase(window2, delegate2)).setLightStatusBars(z2);
            }
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * Runs only when the window actually changes, so lightStatusBars keeps the value read before
     * this callback made any change; setting null keeps the old value.
     */
    public final void setWindow(Window window) {
        if (this.window != window) {
            this.window = window;
            if (window != null) {
                BoundDelegate delegate = new BoundDelegate(window.getDecorView());
                int i = Build.VERSION.SDK_INT;
                this.lightStatusBars = (i >= 35 ? new InsetsControllerApi35(window, delegate) : i >= 30 ? new InsetsControllerApi30(window, delegate) : new InsetsControllerBase(window, delegate)).isLightStatusBars();
            }
        }
    }
}

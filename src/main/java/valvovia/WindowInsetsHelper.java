/*
 * Window-insets helpers that work through view tags. setupWindowInsets wraps a callback in an
 * InsetsListener and installs it as the view's apply-insets listener unless a compat-dispatch tag
 * is set. With a null callback it installs the listener stored under the animation-callback tag
 * instead. dispatchWindowInsets forwards insets to that same tagged listener. computeInsets lets
 * the platform split a snapshot's insets for a view.
 */
package valvovia;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.zenrorio.tricoloronline.mobile.R;

public abstract class WindowInsetsHelper {
    public static void dispatchWindowInsets(WindowInsets windowInsets, View view) {
        // A view without this tag gets nothing dispatched.
        View.OnApplyWindowInsetsListener onApplyWindowInsetsListener = (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
        if (onApplyWindowInsetsListener != null) {
            onApplyWindowInsetsListener.onApplyWindowInsets(view, windowInsets);
        }
    }

    public static InsetsSnapshot computeInsets(View view, InsetsSnapshot insetsSnapshot, Rect rect) {
        WindowInsets windowInsets = insetsSnapshot.toPlatformInsets();
        if (windowInsets != null) {
            // The platform fills rect with the insets this view consumes and returns the rest,
            // which is wrapped into a new snapshot for the view.
            return InsetsSnapshot.of(view.computeSystemWindowInsets(windowInsets, rect), view);
        }
        // With no platform insets, rect is emptied and the same snapshot is returned unchanged.
        rect.setEmpty();
        return insetsSnapshot;
    }

    public static void setupWindowInsets(View view, InsetsCallback insetsCallback) {
        InsetsListener insetsListener = insetsCallback != null ? new InsetsListener(view, insetsCallback) : null;
        // Below API 30 the listener is also kept under a tag on the view; a null listener clears
        // that tag.
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_on_apply_window_listener, insetsListener);
        }
        // While the compat-dispatch tag is present, the platform listener is left untouched.
        if (view.getTag(R.id.tag_compat_insets_dispatch) == null) {
            if (insetsListener != null) {
                view.setOnApplyWindowInsetsListener(insetsListener);
            } else {
                view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback));
            }
        }
    }
}

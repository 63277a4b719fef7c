package valvovia;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Provides current window bounds for a specific Activity.
 */
public interface WindowBoundsProvider {
    /**
     * Interface fields are implicitly static and final, so this one value is shared by every
     * implementation.
     */
    BrandConverter layout = BrandConverter.DEFAULT;

    Rect getWindowBounds(Activity activity);
}

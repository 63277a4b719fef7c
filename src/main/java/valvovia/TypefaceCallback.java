/*
 * Callback with a single method that receives a resolved Typeface.
 */
package valvovia;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceResolved(Typeface typeface);
}

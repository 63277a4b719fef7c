/*
 * Static helper that forwards a visibility value to View.setTransitionVisibility.
 */
package valvovia;

import android.view.View;

public abstract class ViewTransitionHelper {
    public static void setTransitionVisibility(View view, int i) {
        view.setTransitionVisibility(i);
    }
}

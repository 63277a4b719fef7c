/*
 * Subclasses must handle release and state changes; onViewAttached does nothing.
 */
package valvovia;

import android.view.View;

public abstract class ViewCallback {
    public abstract void onViewReleased(View view);

    public abstract void onViewStateChanged(View view, int i);

    public void onViewAttached(View view) {
    }
}

/*
 * Click listener that forwards every tap to a page navigator as a move in one fixed direction.
 */
package valvovia;

import android.view.View;

public final class DirectionClickListener implements View.OnClickListener {
    public final int direction;
    public final PageNavigator navigator;

    public DirectionClickListener(PageNavigator navigator, int direction) {
        this.direction = direction;
        this.navigator = navigator;
    }

    @Override
    public final void onClick(View view) {
        int direction = this.direction;
        PageNavigator navigator = this.navigator;
        // Only direction 0 navigates rearward; 1 and any other value move forward, so direction 5
        // still calls navigate with Forward.
        switch (direction) {
            case 0:
                navigator.navigate(PageDirection.Rearward);
                return;
            default:
                navigator.navigate(PageDirection.Forward);
                return;
        }
    }
}

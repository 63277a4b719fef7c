/*
 * Reacts to lifecycle events of a ComponentActivity, and the kind fixed at construction picks one
 * of two behaviours. Kind 0 cancels pending input events on the window's decor view when the
 * activity stops. Any other kind passes the activity, owner and event to a static method of
 * ComponentActivity.
 */
package valvovia;

import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;

public final class ActivityLifecycleObserver implements EventObserver {
    public final int kind;
    public final ComponentActivity activity;

    public ActivityLifecycleObserver(ComponentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleHost owner, LifecycleEvent event) {
        int kind = this.kind;
        ComponentActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    int flag = ComponentActivity.c;
                    // Only ON_STOP acts; for kind 0 every other event returns without doing
                    // anything.
                    if (event == LifecycleEvent.ON_STOP) {
                        Window window = activity.getWindow();
                        // peekDecorView does not create a decor view, so when the window or its
                        // decor view does not exist yet there is nothing to cancel.
                        if (window != null) {
                            View decorView = window.peekDecorView();
                            if (decorView != null) {
                                decorView.cancelPendingInputEvents();
                            }
                        }
                    }
                    return;
                }
            default:
                ComponentActivity.b(activity, owner, event);
                return;
        }
    }
}

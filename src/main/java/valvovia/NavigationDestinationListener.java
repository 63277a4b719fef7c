package valvovia;

import android.os.Bundle;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

/**
 * Holds the NavigationView weakly. Once it is gone, the next result unregisters this listener
 * instead of updating the menu.
 */
public final class NavigationDestinationListener implements ResultCallback3 {
    public final WeakReference viewRef;
    public final ScreenContext controller;

    public NavigationDestinationListener(WeakReference weakReference, ScreenContext screenContext) {
        this.viewRef = weakReference;
        this.controller = screenContext;
    }

    @Override
    public final void onResult(ScreenContext screenContext, BaseView baseView, Bundle bundle) {
        // A null baseView throws NullPointerException before the view is looked up.
        baseView.getClass();
        NavigationView navigationView = (NavigationView) this.viewRef.get();
        if (navigationView != null) {
            ColorAndNavHelpers.updateMenuChecked(navigationView, baseView);
        } else {
            this.controller.removeListener(this);
        }
    }
}

/*
 * Keeps a NavigationView's checked menu item in step with navigation, while holding the view only
 * through a weak reference.
 */
package valvovia;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

public final class NavigationDestinationListener implements NavController.OnDestinationChangedListener {
    public final WeakReference viewRef;
    public final NavController controller;

    public NavigationDestinationListener(WeakReference weakReference, NavController screenContext) {
        this.viewRef = weakReference;
        this.controller = screenContext;
    }

    @Override
    public final void onDestinationChanged(NavController screenContext, NavDestination baseView, Bundle bundle) {
        // Throws on a null destination before anything else runs.
        baseView.getClass();
        NavigationView navigationView = (NavigationView) this.viewRef.get();
        if (navigationView != null) {
            ColorAndNavHelpers.updateMenuChecked(navigationView, baseView);
        } else {
            this.controller.removeOnDestinationChangedListener(this);
        }
    }
}

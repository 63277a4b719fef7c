/*
 * Holds the main activity's drawer views. bind looks up the three required children in a fixed
 * order and throws as soon as one is missing. Only when all three are found does it cast the root
 * to DrawerLayout and build the binding.
 */
package valvovia;

import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of ac_main.xml (MainActivity), as the view binding generator writes it. */
public final class DrawerBinding implements ViewBinding {
    public final DrawerLayout rootView;
    public final DrawerLayout drawerLayout;
    public final FragmentContainerView navHostFragment;
    public final NavigationView navigationView;
    public final FrameLayout rootLayout;

    public DrawerBinding(DrawerLayout rootView, DrawerLayout drawerLayout, FragmentContainerView navHostFragment,
                         NavigationView navigationView, FrameLayout rootLayout) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.navHostFragment = navHostFragment;
        this.navigationView = navigationView;
        this.rootLayout = rootLayout;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    public static DrawerBinding bind(View rootView) {
        // id is reassigned before each lookup so the exception names the view that failed. For
        // example, if navigationView is missing, the message ends with the resource name of
        // R.id.navigationView.
        int id = R.id.navHostFragment;
        FragmentContainerView navHostFragment = rootView.findViewById(id);
        if (navHostFragment != null) {
            id = R.id.navigationView;
            NavigationView navigationView = rootView.findViewById(id);
            if (navigationView != null) {
                id = R.id.rootLayout;
                FrameLayout rootLayout = rootView.findViewById(id);
                if (rootLayout != null) {
                    // The root itself is the drawer, so one DrawerLayout fills both rootView and
                    // drawerLayout. The cast throws ClassCastException if the root is another view
                    // type.
                    DrawerLayout drawerLayout = (DrawerLayout) rootView;
                    return new DrawerBinding(drawerLayout, drawerLayout, navHostFragment, navigationView, rootLayout);
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName gives the full
        // package:type/entry name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

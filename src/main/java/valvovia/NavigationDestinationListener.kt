package valvovia

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import com.google.android.material.navigation.NavigationView
import java.lang.ref.WeakReference

/**
 * Checks the drawer item of the shown section (navigation-ui's destination listener, which is not
 * served): the item whose id is the destination or one of its parents. The drawer is held weakly;
 * once it is gone the listener removes itself.
 */
class NavigationDestinationListener(
    private val navigationView: WeakReference<NavigationView>,
    private val navController: NavController,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val view = navigationView.get()
        if (view == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        val menu = view.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isChecked = destination.hierarchy.any { it.id == item.itemId }
        }
    }
}

package valvovia

import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import com.google.android.material.navigation.NavigationView

/**
 * The drawer's item listener (navigation-ui's NavigationView listener, which is not served): the
 * section press is logged by [menuHandler], the section's destination opens on [navController]
 * and the drawer closes; an item the graph does not know stays unselected.
 */
class NavigationItemSelector(
    private val navigationView: NavigationView,
    private val menuHandler: (Any?) -> Any?,
    private val drawerLayout: DrawerLayout,
    private val navController: NavController,
) : NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        menuHandler(item)
        val handled = onNavDestinationSelected(item, navController)
        if (handled) drawerLayout.closeDrawer(navigationView)
        return handled
    }

    companion object {
        /** Opens the destination with the item's id as a top section: single top, back to the graph's start. */
        @JvmStatic
        fun onNavDestinationSelected(item: MenuItem, navController: NavController): Boolean {
            val options = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setRestoreState(true)
                .setPopUpTo(navController.graph.findStartDestination().id, inclusive = false, saveState = true)
                .build()
            return try {
                navController.navigate(item.itemId, null, options)
                navController.currentDestination?.hierarchy?.any { it.id == item.itemId } == true
            } catch (e: IllegalArgumentException) {
                false
            }
        }
    }
}

package valvovia

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy

/**
 * The toolbar's app bar configuration (navigation-ui's AppBarConfiguration; navigation-ui is not
 * served at the navigation version the app uses): the top-level destinations and the drawer that
 * their navigation button opens.
 */
class AnnotationArray2(
    val topLevelIds: Set<Int>,
    val openableLayout: DrawerLayout?,
    val fallback: DrawerNavigationCallback,
) {
    fun isTopLevelDestination(destination: NavDestination): Boolean =
        destination.hierarchy.any { it.id in topLevelIds }

    /** The navigation button: a top-level destination with a drawer opens it, others go up. */
    fun navigateUp(navController: NavController): Boolean {
        val destination = navController.currentDestination
        if (openableLayout != null && destination != null && isTopLevelDestination(destination)) {
            openableLayout.openDrawer(GravityCompat.START)
            return true
        }
        return navController.navigateUp() || fallback.onNavigateUp()
    }
}

/** What the navigation button does when there is nothing to go up to: nothing. */
class DrawerNavigationCallback {
    fun onNavigateUp(): Boolean = false
}

package valvovia

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import com.google.android.material.navigation.NavigationView

/** The drawer's half of navigation-ui (not served). */
object ColorAndNavHelpers {

    /** Checks the drawer item whose id is the destination or one of its parents. */
    @JvmStatic
    fun updateMenuChecked(view: NavigationView, destination: NavDestination) {
        val menu = view.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isChecked = destination.hierarchy.any { it.id == item.itemId }
        }
    }
}

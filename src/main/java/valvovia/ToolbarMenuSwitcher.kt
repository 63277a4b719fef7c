package valvovia

import android.os.Bundle
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Keeps the toolbar in step with the destination (navigation-ui's toolbar listener): its label as
 * the title, and a menu icon on top-level destinations with a drawer, an up arrow elsewhere.
 */
class ToolbarMenuSwitcher(
    private val toolbar: Toolbar,
    private val configuration: AnnotationArray2,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        destination.label?.let { toolbar.title = it }
        val topLevel = configuration.isTopLevelDestination(destination)
        if (topLevel && configuration.openableLayout == null) {
            toolbar.navigationIcon = null
        } else {
            toolbar.navigationIcon = DrawerArrowDrawable(toolbar.context).apply { progress = if (topLevel) 0f else 1f }
        }
    }
}

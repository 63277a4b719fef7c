/*
 * Runs one of four MainActivity callbacks, chosen by kind at construction. These are logging a
 * menu section press, handling the drawer button, fitting the header below the status bar, and
 * filling a dialog's button labels. invoke casts its argument to the type the chosen kind expects,
 * so any other type throws ClassCastException. Every branch returns Unit.
 */
package valvovia

import android.view.MenuItem
import android.view.View
import androidx.core.view.GravityCompat
import androidx.core.view.WindowInsetsCompat
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity
import com.zenrorio.tricoloronline.mobile.R

class MainMenuHandler(
    @JvmField val activity: MainActivity,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val item = p1 as MenuItem

                // A menu item whose id matches no MainNavigationEvent entry is ignored, and
                // nothing is logged.
                val section = MainNavigationEvent.entries.find { it.id == item.itemId }

                if (section != null) {
                    (activity.mainViewModel.value as AnalyticsTracker).logEvent(
                        "UiMainMenuSectionPressed",
                        mapOf(
                            "section" to toAnalyticsValue(when (section.ordinal) {
                                // The section is mapped by its ordinal, so reordering
                                // MainNavigationEvent entries changes the logged value. Ordinals 1
                                // and 2 both report "tv", and any ordinal above 9 throws.
                                0 -> "main"
                                1, 2 -> "tv"
                                3 -> "movies"
                                4 -> "serials"
                                5 -> "kids"
                                6 -> "collections"
                                7 -> "discount"
                                8 -> "timers"
                                9 -> "profile"
                                else -> throw NoWhenBranchMatchedException()
                            })
                        )
                    )
                }

                Unit
            }
            1 -> {
                // The cast only checks the argument's type; the view itself is not used.
                p1 as View
                activity.onDrawerButtonClicked()
                // Fails with "No drawer view found with gravity" when the layout has no start drawer.
                activity.getDrawerBinding().drawerLayout.closeDrawer(GravityCompat.START)
                Unit
            }
            2 -> {
                val insets = p1 as WindowInsetsCompat
                val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top

                // Only the top padding follows the status bar inset. For example, a 24 px inset
                // with 0 top padding sets the top to 24 and keeps the other three sides. A
                // repeated dispatch with the same height changes nothing.
                if (statusBarHeight != activity.headerBinding.rootView.paddingTop) {
                    val header = activity.headerBinding.rootView
                    header.setPadding(
                        header.paddingLeft,
                        statusBarHeight,
                        header.paddingRight,
                        header.paddingBottom,
                    )
                }
                Unit
            }
            else -> {
                val dialogModel = p1 as DialogModel
                // Both labels are read from the activity's string resources, so they follow its
                // current configuration.
                dialogModel.positive = activity.getString(R.string.action_ok)
                dialogModel.negative = activity.getString(R.string.action_cancel)
                Unit
            }
        }
    }

}

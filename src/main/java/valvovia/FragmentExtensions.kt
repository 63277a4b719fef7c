package valvovia

import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

// popBackStack, setNavigationClick, onClick and collectWithLifecycle stand in FragmentKtx.kt.

/** Goes where [directions] lead from this screen. */
fun Fragment.navigate(directions: NavDirections) = findNavController().navigate(directions)

/** Dark or light status bar text while this screen shows. */
fun Fragment.statusBarColor(darkTextColor: Boolean) {
    val window = requireActivity().window
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = darkTextColor
}

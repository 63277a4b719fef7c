package valvovia

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Goes where [directions] lead from this screen. */
fun Fragment.navigate(directions: NavDirections) = findNavController().navigate(directions)

/** Leaves this screen: pops it off its navigation back stack. */
fun Fragment.popBackStack(): Boolean = findNavController().popBackStack()

/** The toolbar's navigation (back) icon runs [action]. */
fun setNavigationClick(toolbar: Toolbar, action: () -> Unit) {
    toolbar.setNavigationOnClickListener { action() }
}

/** Each click of this view runs [action]. */
fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}

/** Dark or light status bar text while this screen shows. */
fun Fragment.statusBarColor(darkTextColor: Boolean) {
    val window = requireActivity().window
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = darkTextColor
}

/** Hands each value of [flow] to [action] while the view is started. */
fun <T> Fragment.collectWithLifecycle(flow: Flow<T>, action: (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { action(it) } }
    }
}

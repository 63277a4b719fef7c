package valvovia

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.Flow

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
    UiUtils.collectWhenStarted(viewLifecycleOwner, flow) { action(it) }
}

/** The header's back icon runs [onBack]. */
fun Toolbar.handleBackPressed(onBack: () -> Unit) {
    if (navigationIcon == null) setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    setNavigationOnClickListener { onBack() }
}

/** A screen over the app's player hides it ([hide]) or shows it again: the host's view tagged "player". */
fun hidePlayer(fragment: Fragment, hide: Boolean) {
    fragment.activity?.window?.decorView?.findViewWithTag<View>("player")?.visibility = if (hide) View.GONE else View.VISIBLE
}

/** Leaves this screen: back in its navigation graph, or out of its activity when it is the first there. */
fun leaveScreen(fragment: Fragment) {
    if (!fragment.popBackStack()) fragment.requireActivity().finish()
}

/** Goes back as the system back does, after [onBack]. */
fun Fragment.backPressedHandler(onBack: () -> Unit): Lazy<BackPressHandler> = lazy {
    object : BackPressHandler {
        override fun onBackPressed() {
            onBack()
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}

/** This screen's view: the Compose [content]. */
fun Fragment.creatingComposeView(content: @androidx.compose.runtime.Composable () -> Unit): View =
    androidx.compose.ui.platform.ComposeView(requireContext()).apply { setContent(content) }

/** Builds the fragment's view again (detach and attach), e.g. for a new configuration's layout. */
fun Fragment.restartFragment() {
    parentFragmentManager.beginTransaction().detach(this).commitNow()
    parentFragmentManager.beginTransaction().attach(this).commitNow()
}

/** Goes up in this screen's navigation graph. */
fun Fragment.navigateUp(): Boolean = findNavController().navigateUp()

package utils

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import valvovia.ViewExtensions

/** The card purchase screens' view helpers (the build's [ViewExtensions] do the work). */
fun bindText(textView: TextView, text: CharSequence?) {
    textView.text = text
}

/** A debounced click: rapid repeat taps fire once. */
fun setOnClick(view: View, action: (View) -> Unit) = ViewExtensions.setOnDebouncedClick(view, action)

/** Leaves the screen; the first screen of its activity closes the activity. */
fun closeScreen(fragment: Fragment) {
    if (!fragment.findNavController().popBackStack()) fragment.requireActivity().finish()
}

/** The context of an activity or an attached fragment; null otherwise. */
fun findContext(owner: androidx.lifecycle.LifecycleOwner): android.content.Context? =
    owner as? android.content.Context ?: (owner as? Fragment)?.context

/** The nav controller of the activity's nav host [id]. */
fun findNavHostController(activity: androidx.fragment.app.FragmentActivity, id: Int): androidx.navigation.NavController =
    (activity.supportFragmentManager.findFragmentById(id) as androidx.navigation.fragment.NavHostFragment).navController

fun launchActivity(owner: androidx.lifecycle.LifecycleOwner, intent: android.content.Intent, options: androidx.core.app.ActivityOptionsCompat?) =
    findContext(owner)?.startActivity(intent, options?.toBundle())

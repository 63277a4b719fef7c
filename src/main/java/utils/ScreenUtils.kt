package utils

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import valvovia.ViewExtensions

/** The card purchase screens' view helpers (the build's [ViewExtensions] do the work). */
fun bindText(textView: TextView, text: CharSequence?) = ViewExtensions.bindText(textView, text)

/** A debounced click: rapid repeat taps fire once. */
fun setOnClick(view: View, action: (View) -> Unit) = ViewExtensions.setOnDebouncedClick(view, action)

/** Leaves the screen; the first screen of its activity closes the activity. */
fun closeScreen(fragment: Fragment) {
    if (!fragment.findNavController().popBackStack()) fragment.requireActivity().finish()
}

package backpress

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment

/** System back runs [block] (with its callback, so it may remove itself) while the screen's view lives. */
fun Fragment.handleOnBackPressed(block: OnBackPressedCallback.() -> Unit) {
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { block() }
}

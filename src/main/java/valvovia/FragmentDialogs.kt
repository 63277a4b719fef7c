package valvovia

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows and dismisses dialog fragments by tag. */
object FragmentDialogs {
    /** Shows the dialog [create] makes under [tag], unless one of [skipIfShown] is already shown. */
    fun show(fragmentManager: FragmentManager, create: () -> DialogFragment, tag: String, skipIfShown: List<String>?) {
        if (skipIfShown != null && skipIfShown.any { fragmentManager.findFragmentByTag(it) != null }) return
        create().show(fragmentManager, tag)
    }

    fun dismiss(fragmentManager: FragmentManager, tag: String) {
        (fragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
    }
}

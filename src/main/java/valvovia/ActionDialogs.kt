package valvovia

import android.content.res.Resources
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** What an [actionDialog] shows under its title, and what its positive button does. */
class ActionDialogSettings {
    var message: String? = null
    var description: String? = null
    var positiveButtonText: String? = null
    /** A second button; it is posted like the positive one. */
    var negativeButtonText: String? = null
    /** The positive button also leaves the screen under the dialog. */
    var closeOnPositive: Boolean = false
    /** A title of its own: the dialog's text then goes under it. */
    var title: String? = null
    /** The positive button's text colour. */
    var color: Int? = null
    /** False: only the buttons close the dialog. */
    var cancellable: Boolean = true
}

/** The dialog [requestCode] with [title], set up by [settings]. */
fun actionDialog(requestCode: Int, title: String, settings: ActionDialogSettings.() -> Unit): DialogFragment {
    val s = ActionDialogSettings().apply(settings)
    // The text under the title: the message, then the description.
    val text = listOfNotNull(if (s.title != null) title else s.message, s.description).joinToString("\n\n")
    return ActionDialogFragment().apply {
        arguments = bundleOf(
            "action-code" to requestCode, "action-title" to (s.title ?: title), "action-message" to text,
            "action-cancelable" to s.cancellable, "action-close" to s.closeOnPositive, "action-negative" to s.negativeButtonText,
            // Without a text of its own the positive button reads the system's OK.
            "action-positive" to (s.positiveButtonText ?: Resources.getSystem().getString(android.R.string.ok)),
        )
        s.color?.let { requireArguments().putInt("positive_color_button", it) }
    }
}

package valvovia

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import org.greenrobot.eventbus.EventBus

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

/** An alert whose button is posted on the EventBus as DialogActionEvent(request code, button). */
class ActionDialog : BaseDialogFragment() {
    override fun onCreateDialog(): Dialog {
        val args = requireArguments()
        val text = listOfNotNull(args.getString("action-message"), args.getString("action-description"))
        isCancelable = args.getBoolean("action-cancellable", true)
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("action-title"))
            .setMessage(text.joinToString("\n\n").ifEmpty { null })
            .setPositiveButton(args.getString("action-positive") ?: getString(android.R.string.ok)) { _, which ->
                EventBus.getDefault().post(DialogActionEvent(args.getInt("action-code"), which))
                if (args.getBoolean("action-close")) activity?.onBackPressedDispatcher?.onBackPressed()
            }
            .setNegativeButton(args.getString("action-negative")) { _, which ->
                EventBus.getDefault().post(DialogActionEvent(args.getInt("action-code"), which))
            }
            .create()
            .apply {
                if (args.containsKey("action-color")) setOnShowListener { getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(args.getInt("action-color")) }
            }
    }
}

/** The dialog [requestCode] with [title], set up by [settings]. */
fun actionDialog(requestCode: Int, title: String, settings: ActionDialogSettings.() -> Unit): DialogFragment {
    val s = ActionDialogSettings().apply(settings)
    return ActionDialog().apply {
        arguments = bundleOf(
            "action-code" to requestCode, "action-title" to (s.title ?: title), "action-message" to (if (s.title != null) title else s.message),
            "action-cancellable" to s.cancellable,
            "action-description" to s.description, "action-positive" to s.positiveButtonText, "action-close" to s.closeOnPositive, "action-negative" to s.negativeButtonText,
        )
        s.color?.let { requireArguments().putInt("action-color", it) }
    }
}

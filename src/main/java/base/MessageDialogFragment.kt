package base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * An alert with a message and up to two buttons (the positive one defaults to OK); the negative
 * button cancels it. The screen that shows it (its parent fragment, else its activity) hears,
 * through [Listener] with the dialog's tag, that it was cancelled and that it went away.
 */
class MessageDialogFragment : DialogFragment() {

    interface Listener {
        fun onDialogDismissed(dialogTag: String)
        fun onDialogCancelled(dialogTag: String)
    }

    private val listener: Listener? get() = (parentFragment ?: activity) as? Listener
    private val dialogTag: String get() = requireArguments().getString(KEY_TAG).orEmpty()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setMessage(args.getString(KEY_MESSAGE))
            .setPositiveButton(args.getString(KEY_POSITIVE) ?: getString(android.R.string.ok), null)
            .setNegativeButton(args.getString(KEY_NEGATIVE)) { dialog, _ -> dialog.cancel() }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDialogCancelled(dialogTag)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDialogDismissed(dialogTag)
    }

    companion object {
        private const val KEY_MESSAGE = "message"
        private const val KEY_POSITIVE = "positive"
        private const val KEY_NEGATIVE = "negative"
        private const val KEY_TAG = "dialog_tag"

        fun newInstance(message: String, positiveText: String? = null, negativeText: String? = null, dialogTag: String) =
            MessageDialogFragment().apply {
                arguments = bundleOf(KEY_MESSAGE to message, KEY_POSITIVE to positiveText, KEY_NEGATIVE to negativeText, KEY_TAG to dialogTag)
            }
    }
}

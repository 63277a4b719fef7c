/*
 * Builds a two-button message dialog. Config.build makes the build's actionDialog from the request
 * code and message, and gives the caller's block a Builder that writes the button texts into that
 * dialog's settings. show then displays the dialog under the tag MessageDialog.
 */
package dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import valvovia.ActionDialogSettings
import valvovia.actionDialog

/** A message with two buttons (the build's [actionDialog]). */
object MessageDialog {
    /**
     * The constructor is private, so a Config comes only from build and always wraps a dialog that
     * is already made.
     */
    class Config private constructor(val dialog: DialogFragment) {
        class Builder(private val settings: ActionDialogSettings) {
            fun setPositiveButtonText(text: String) { settings.positiveButtonText = text }
            fun setNegativeButtonText(text: String) { settings.negativeButtonText = text }
        }

        companion object {
            fun build(requestCode: Int, message: String, build: Builder.() -> Unit) =
                Config(actionDialog(requestCode, message) { Builder(this).build() })
        }
    }

    fun show(manager: FragmentManager, config: Config) = config.dialog.show(manager, "MessageDialog")
}

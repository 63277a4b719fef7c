package dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import valvovia.ActionDialogSettings
import valvovia.actionDialog

/** The error dialog of the older card screens: the build's [actionDialog] with the error and one button. */
object ErrorDialogFragment {
    class Params private constructor(val dialog: DialogFragment) {
        class Builder(private val settings: ActionDialogSettings) {
            /** The button that closes the error (the user then tries again). */
            fun retry(text: String) { settings.positiveButtonText = text }
        }

        companion object {
            fun create(requestCode: Int, message: String, build: Builder.() -> Unit) =
                Params(actionDialog(requestCode, message) { Builder(this).build() })
        }
    }

    fun show(manager: FragmentManager, params: Params) = params.dialog.show(manager, "ErrorDialogFragment")
}

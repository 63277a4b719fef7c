package dialogs

import androidx.fragment.app.FragmentManager
import valvovia.ActionDialogSettings
import valvovia.actionDialog

/** An alert of the screens, shown as the build's action dialog: its buttons post a DialogActionEvent of the config's request code. */
object AlertDialogFragment {
    class Config(val requestCode: Int, val message: String) {
        val settings = ActionDialogSettings()
        fun setTitle(title: String) { settings.title = title }
        fun setPosText(text: String) { settings.positiveButtonText = text }
        fun setNegText(text: String) { settings.negativeButtonText = text }
        /** The build's action dialog colours only its positive button; a negative colour is not shown. */
        fun setNegTextColor(color: Int?) = Unit

        companion object {
            fun build(requestCode: Int, message: String, block: Config.() -> Unit) = Config(requestCode, message).apply(block)
        }
    }

    fun show(manager: FragmentManager, config: Config) = actionDialog(config.requestCode, config.message) {
        title = config.settings.title
        positiveButtonText = config.settings.positiveButtonText
        negativeButtonText = config.settings.negativeButtonText
    }.show(manager, "AlertDialogFragment")
}

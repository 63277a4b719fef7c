package valvovia

/**
 * The answer of a dialog, posted on the EventBus: [requestCode] names the dialog that asked,
 * [resultCode] the button (Activity.RESULT_OK for the positive one).
 */
data class DialogActionEvent(
    @JvmField val requestCode: Int,
    @JvmField val resultCode: Int,
)

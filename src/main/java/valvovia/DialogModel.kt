package valvovia

import android.app.AlertDialog
import android.content.Context
import org.greenrobot.eventbus.EventBus

/**
 * An alert with [message] and two buttons whose texts its caller sets; a button tap is posted on
 * the EventBus as DialogActionEvent([requestCode], button): the positive one is Activity.RESULT_OK.
 */
class DialogModel(val requestCode: Int, val message: String) {
    var positive: String? = null
    var negative: String? = null

    fun show(context: Context) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(positive) { _, which -> EventBus.getDefault().post(DialogActionEvent(requestCode, which)) }
            .setNegativeButton(negative) { _, which -> EventBus.getDefault().post(DialogActionEvent(requestCode, which)) }
            .show()
    }
}

package valvovia

import android.widget.Toast

/** The search screen's toasts, one at a time: a new one cancels [currentToast], the one shown last (SearchActionHandler). */
object ToastHelper {
    @JvmField
    var currentToast: Toast? = null
}

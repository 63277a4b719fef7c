package valvovia

import android.util.Log

/** The app's debug log (android.util.Log). */
object Logger {
    @JvmStatic
    fun d(tag: String?, message: String) {
        Log.d(tag, message)
    }

    /** A debug line without a tag of its own. */
    @JvmStatic
    fun debug(message: String) {
        Log.d(null, message)
    }

    /** An error with its cause. */
    @JvmStatic
    fun error(tag: String?, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }
}

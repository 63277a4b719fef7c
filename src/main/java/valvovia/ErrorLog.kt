package valvovia

import android.util.Log

/**
 * Log-only error reports: each is called from a catch block that goes on after it.
 */
object ErrorLog {
    private const val TAG = "ErrorLog"

    /** Logged, not rethrown: the caller goes on (or gives null) after it. */
    @JvmStatic
    fun handleException(error: Throwable) {
        Log.e(TAG, "task failed", error)
    }

    /** Logged, not rethrown: the remaining callbacks miss that event. */
    @JvmStatic
    fun logError(message: String?, error: Throwable?) {
        Log.e(TAG, message, error)
    }
}

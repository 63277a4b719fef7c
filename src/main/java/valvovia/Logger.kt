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

    /** An error line, with its cause when there is one. */
    @JvmStatic
    @JvmOverloads
    fun logError(tag: String?, message: String?, error: Throwable? = null) {
        Log.e(tag, message.orEmpty(), error)
    }

    /** An information line. */
    @JvmStatic
    fun logInfo(tag: String?, message: String?) {
        Log.i(tag, message.orEmpty())
    }

    /** A debug line of a tag. */
    @JvmStatic
    fun logDebug(tag: String?, message: String?) {
        Log.d(tag, message.orEmpty())
    }

    /** An error line, with its cause when there is one. */
    @JvmStatic
    fun e(tag: String?, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }

    /** A warning line, with its cause when there is one. */
    @JvmStatic
    fun logWarning(tag: String?, message: String?, error: Throwable?) {
        Log.w(tag, message.orEmpty(), error)
    }

    /** The logger the IMA generation's presenter was given (AdsPresenter sets it; its logs go here). */
    @JvmField
    var logger: Logger? = null

    /** Where the logs go (the older AppUtils2's name). */
    val logSink: Logger? get() = logger

    @JvmStatic
    fun w(tag: String?, message: String) {
        Log.w(tag, message)
    }
}

/** The logger under the name the IMA generation's presenter uses. */
typealias Logs = Logger

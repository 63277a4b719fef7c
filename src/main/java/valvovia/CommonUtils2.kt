package valvovia

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

/** Renamed grab-bag: job cancellation (kotlinx.coroutines), `mutableStateOf` and log lines. */
object CommonUtils2 {
    private const val TAG = "CommonUtils2"

    /** `job.cancel()`. */
    @JvmStatic
    fun cancel(job: Job) {
        job.cancel(null)
    }

    /** `context.cancel(cause)`: cancels the job of the context. */
    @JvmStatic
    fun cancel(context: CoroutineContext, cause: java.util.concurrent.CancellationException?) {
        context.cancel(cause)
    }

    /** `context.cancelChildren()`: cancels the children of the context's job, not the job. */
    @JvmStatic
    fun cancelChildren(context: CoroutineContext) {
        context.cancelChildren(null)
    }

    /** `mutableStateOf(value)`. */
    @JvmStatic
    fun <T> lock(value: T): MutableState<T> = mutableStateOf(value)

    @JvmStatic
    fun logDebug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logInfo(message: String) {
        Log.i(TAG, message)
    }

    /** The track's language as its name in the device's language, or null when it has none. */
    @JvmStatic
    fun getDisplayLanguageName(track: AudioTrack2): String? =
        track.language?.takeIf { it.isNotBlank() }?.let { java.util.Locale.forLanguageTag(it).displayLanguage }
}

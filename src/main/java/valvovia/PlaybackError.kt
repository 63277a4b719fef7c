package valvovia

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A playback failure as the player shows it: its cause, the text explaining it and its icon. */
data class PlaybackError(
    val exception: Throwable? = null,
    val explanation: ErrorMessage? = null,
    @DrawableRes val icon: Int = 0,
    /** The error's code, why the playback stopped and its technical details, as statistics report them. */
    val code: String? = null,
    val blockReason: BlockReason? = null,
    val details: ErrorMessage? = null,
)

/** A text to show for an error: a string resource or text as it came. */
sealed interface ErrorMessage

data class ResourceErrorMessage(@StringRes val res: Int) : ErrorMessage

data class TextErrorMessage(val text: String) : ErrorMessage

/** A string resource with one argument put in. */
data class FormattedErrorMessage(@StringRes val res: Int, val arg: String?) : ErrorMessage

object LabelResolver {
    @JvmStatic
    fun resolve(@StringRes res: Int, arg: String?): ErrorMessage = FormattedErrorMessage(res, arg)

    /** The text of [message] in [fragment]'s context. */
    @JvmStatic
    fun resolve(message: ErrorMessage, fragment: androidx.fragment.app.Fragment): String = resolve(message, fragment.requireContext())
}

fun resolve(message: ErrorMessage, context: Context): String = when (message) {
    is ResourceErrorMessage -> context.getString(message.res)
    is TextErrorMessage -> message.text
    is FormattedErrorMessage -> context.getString(message.res, message.arg)
}

/** The DRM refused the playback ([code] is the DRM's error code). */
class DrmError(val code: Int, message: String? = null) : Exception(message)

/** The stream did not answer in time. */
class NetworkTimeout(message: String? = null) : Exception(message)

/** The Mds answer's metadata errors (codes 1001, 1002; 1003 is [NamedFailure]). */
open class BaseFailure(message: String?) : Exception(message)
class ApiTimeoutException(message: String?) : BaseFailure(message)
class ApiResponseException(message: String?) : BaseFailure(message)

/** The parental control stopped the playback. */
class ParentalStopException(val stopCause: ParentalStopCause? = null, val details: ContentDetails? = null) : Exception()
class OfflineException : Exception()
/** Playing on mobile data is not allowed by the settings. */
class WifiRequiredException : Exception()
/** The set-top box this watching needs does not answer. */
class StbUnavailableException : Exception()

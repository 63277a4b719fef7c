package valvovia

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A playback failure as the player shows it: its cause, the text explaining it and its icon. */
data class PlaybackError(
    val exception: Throwable? = null,
    val explanation: ErrorMessage? = null,
    @DrawableRes val icon: Int = 0,
    /** The error's number and its technical details, as statistics report them. */
    val code: Int? = null,
    val details: String? = null,
)

/** A text to show for an error: a string resource or text as it came. */
sealed interface ErrorMessage

data class ResourceErrorMessage(@StringRes val res: Int) : ErrorMessage

data class TextErrorMessage(val text: String) : ErrorMessage

fun resolve(message: ErrorMessage, context: Context): String = when (message) {
    is ResourceErrorMessage -> context.getString(message.res)
    is TextErrorMessage -> message.text
}

/** The DRM refused the playback ([code] is the DRM's error code). */
class DrmError(val code: Int, message: String? = null) : Exception(message)

/** The stream did not answer in time. */
class NetworkTimeout(message: String? = null) : Exception(message)

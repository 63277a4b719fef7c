package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the logout screen (LogoutActivity) answers its caller, in its "result" extra. */
sealed interface LogoutResult : Parcelable {
    companion object {
        /** The screen was left before the logout ended. */
        @JvmField
        val DEFAULT: LogoutResult = LogoutCancelled
    }
}

@Parcelize
object LogoutCancelled : LogoutResult

/** The logout ended; [refresh]: the session changed, so the app starts it again. */
@Parcelize
data class LogoutCompleted(@JvmField val refresh: Boolean) : LogoutResult

/** The parent PIN was asked for the logout; [confirmed]: it was confirmed. */
@Parcelize
data class LogoutPinResult(@JvmField val confirmed: Boolean) : LogoutResult

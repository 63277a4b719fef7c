package authstate

import events.RegAuthEvent

/** A message the older sign-in shows under its field. */
sealed interface AuthMessage {
    data class Error(val text: String?) : AuthMessage
    data class Info(val text: String?) : AuthMessage
}

/**
 * A step of the older sign-in (AuthStateController): what the field shows ([caption]), the resend
 * countdown ([counter]) and a [message].
 */
sealed class AuthState {
    open val message: AuthMessage? get() = null
    open val caption: String? get() = null
    open val counter: Long? get() = null

    object Initial : AuthState()
    object Loading : AuthState()
    object Idle : AuthState()
    object Empty : AuthState()
    object Splash : AuthState()
    object Start : AuthState()
    object Unregistration : AuthState()
    object Resend : AuthState()
    object Other : AuthState()
    object SmsCodeRepeat : AuthState()
    object Retry : AuthState()
    object Authorization : AuthState()
    object Blocked : AuthState()
    object TricolorIdButton : AuthState()
    object Finished : AuthState()
    object NoInternet : AuthState()
    data class RegRepeat(override val counter: Long?) : AuthState()
    data class SmsCodeWrong(val hint: String?) : AuthState()
    data class Registration(val isIdAvailable: Boolean, val identifier: String?) : AuthState()
    data class IdInput(val identifier: String?) : AuthState()
    data class PhoneInput(val identifier: String?, override val message: AuthMessage? = null) : AuthState()

    /** The code was sent to [title] (the phone). */
    data class SmsCode(val title: String?) : AuthState()
    data class Value(val text: String?) : AuthState()
    data class Failure(val event: RegAuthEvent) : AuthState()
}

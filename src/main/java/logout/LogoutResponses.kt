package logout

/** The server's answers to a sign-out. */
object LogoutResponses {
    /** The server's refusal: its code and message. */
    data class LogoutResponse(val code: String?, val message: String?)

    /** A sign-out the server refused with [code]. */
    class LogoutFailure(val code: LogoutResponse) : RuntimeException(code.message)
}

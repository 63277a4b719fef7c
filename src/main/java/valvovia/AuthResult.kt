package valvovia

/** What the sign-in screen (AuthenticationActivity) answers its caller, in its "result" extra. */
enum class AuthResult {
    SuccessAuth,
    Cancelled,
    Error,
}

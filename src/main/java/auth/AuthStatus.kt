package auth

/** Whether the device is signed in to a subscriber's account. */
enum class AuthStatus { AUTHORIZED, UNAUTHORIZED }

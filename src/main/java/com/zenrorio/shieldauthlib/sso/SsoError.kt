/*
 * Lists SSO failures: a server code with an optional description, internal details, or no network,
 * no browser, or implicit user cancellation.
 */
package com.zenrorio.shieldauthlib.sso

sealed class SsoError {
    data class Server(val code: String, val description: String? = null): SsoError()
    data class Internal(val details: String = ""): SsoError()
    data object NoNetwork : SsoError()
    data object NoBrowser : SsoError()
    data object UserCancelledImplicitly : SsoError()
}

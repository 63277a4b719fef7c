/*
 * Groups the authorization, token and end-session URLs that an SSO client calls.
 */
package com.zenrorio.shieldauthlib.sso

data class SsoEndpoints(
    val authorization: String,
    val token: String,
    val endSession: String
)

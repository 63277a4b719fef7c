/*
 * Holds the app's client credentials and its sign-in and logout redirect URLs. Its fields are
 * mutable.
 */
package com.zenrorio.shieldauthlib.sso

data class SsoConfig(
    var clientId: String,
    var clientSecret: String,
    var authRedirectUrl: String,
    var logoutRedirectUrl: String
)

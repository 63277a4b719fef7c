/*
 * Maps an OAuth error string onto a known code by comparing the uppercased input with each
 * constant's name; it returns null when nothing matches.
 */
package com.zenrorio.shieldauthlib.sso

enum class OAuthErrorCode {
    INVALID_REQUEST,
    UNAUTHORIZED_CLIENT,
    ACCESS_DENIED,
    UNSUPPORTED_RESPONSE_TYPE,
    INVALID_SCOPE,
    SERVER_ERROR,
    TEMPORARILY_UNAVAILABLE;

    companion object {

        fun from(error: String): OAuthErrorCode? {
            OAuthErrorCode.values().forEach {
                // Only the input is uppercased, so "access_denied" yields ACCESS_DENIED; an
                // unknown or empty string falls through to null.
                if (it.name == error.uppercase()) {
                    return it
                }
            }
            return null
        }

    }

}

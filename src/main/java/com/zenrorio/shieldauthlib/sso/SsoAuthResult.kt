/*
 * Carries the outcome of an SSO operation, which is either the obtained tokens or an error.
 */
package com.zenrorio.shieldauthlib.sso

sealed class SsoAuthResult {
    data class Success(val tokens: SsoTokens) : SsoAuthResult()
    data class Fail(val error: SsoError) : SsoAuthResult()
}

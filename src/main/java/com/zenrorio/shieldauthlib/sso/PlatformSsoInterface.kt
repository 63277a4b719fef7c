/*
 * Declares the contract for a platform SSO client: sign-in with code exchange, switching domain,
 * refreshing tokens and ending the session. Each operation reports asynchronously through its
 * completion callback instead of returning a value.
 */
package com.zenrorio.shieldauthlib.sso

import com.zenrorio.shieldauthlib.AndroidMeta

interface PlatformSsoInterface {

    //region Operations
    fun authAndExchange(
        platformMeta: AndroidMeta,
        additionalAuthParams: Map<String, String>,
        completion: (SsoAuthResult) -> Unit
    )

    /**
     * Like sign-in and refresh, this reports either tokens or an error through SsoAuthResult.
     */
    fun switchToDomain(domainApiCode: String, completion: (SsoAuthResult) -> Unit)

    fun refreshToken(completion: (SsoAuthResult) -> Unit)

    fun endSession(
        platformMeta: AndroidMeta,
        additionalLogoutParams: Map<String, String>,
        completion: (SsoError?) -> Unit
    )

    fun clear()
    //endregion


    //region Token access
    fun getSsoTokens(): SsoTokens
    //endregion

}

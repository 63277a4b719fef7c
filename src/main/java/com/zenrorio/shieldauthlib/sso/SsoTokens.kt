package com.zenrorio.shieldauthlib.sso

import kotlinx.serialization.Serializable

/**
 * The tokens of an SSO session, saved as JSON under "SSO_TOKENS". Empty when signed out.
 */
@Serializable
data class SsoTokens(
    val access: String? = null,
    val refresh: String? = null,
    val id: String? = null
)

/*
 * Serializable auth result with a required token and an optional message defaulting to null.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class AuthInfo(
    val token:   String,
    val message: String? = null
)

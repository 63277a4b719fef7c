/*
 * A verification payload in which expiredTime is required and an absent message defaults to null.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class VerificationInfo(
    val expiredTime: Int,
    val message: String? = null
)

/*
 * Serializable holder for a single message string decoded from JSON.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class Offer(
    val message: String
)

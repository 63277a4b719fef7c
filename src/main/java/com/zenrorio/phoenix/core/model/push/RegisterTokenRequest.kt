/*
 * Serializable data class of three required strings, so equals, hashCode and copy cover all three.
 */
package com.zenrorio.phoenix.core.model.push

import kotlinx.serialization.Serializable

@Serializable
data class RegisterTokenRequest(
    val authToken: String,
    val pushToken: String,
    val platform: String,
)

/*
 * Serializable sign-up request, where only deviceType is required and every other field defaults
 * to null.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
internal data class SignUp(
    val phone: String? = null,
    val login: String? = null,
    val password: String? = null,
    val email: String? = null,
    val id: String? = null,
    val deviceType: String
)

/*
 * Serializable login-check reply: a required code, plus an optional message and an optional list
 * of devices.
 */
package com.zenrorio.phoenix.core.model.registration

import kotlinx.serialization.Serializable

@Serializable
data class CheckLoginResponse(
    val code: String,
    val message: String? = null,
    val devices: List<Device>? = null
)

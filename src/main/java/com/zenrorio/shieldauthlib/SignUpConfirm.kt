/*
 * Serializable sign-up confirmation, where all three fields are required and none has a default.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
internal data class SignUpConfirm(
    val login: String,
    val confirmCode: String,
    val deviceType: String
)

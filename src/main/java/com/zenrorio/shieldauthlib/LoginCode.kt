/*
 * Serializable pair of a login and its confirmation code.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class LoginCode(val login: String, val confirmCode: String)

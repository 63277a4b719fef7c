/*
 * Serializable wrapper holding only a login value.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class LoginOnly(val login: String)

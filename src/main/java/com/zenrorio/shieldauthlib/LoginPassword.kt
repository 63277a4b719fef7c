/*
 * Serializable pair of login and password credentials.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class LoginPassword(val login: String, val password: String)

/*
 * Serializable subscriber record with a required id; phone, login and email default to null when
 * absent.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class SubscriberInfo(
    val id: String,
    val phone: String? = null,
    val login: String? = null,
    val email: String? = null
)

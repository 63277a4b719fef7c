/*
 * Serializable subscriber identifiers: a required guid and an id that decodes as null when absent.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class SubscriberIds(
    val guid: String,
    val id: String? = null
)

/*
 * Serializable search outcome: a required status, plus an optional message and list of
 * SubscriberIds, both defaulting to null.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.Serializable

@Serializable
data class SubscriberSearchResult(
    val status: SubscriberStatus,
    val message: String? = null,
    val ids: List<SubscriberIds>? = null
)

/*
 * Decodes a user's cards from the JSON "bindings" key; null when the key is absent.
 */
package com.zenrorio.phoenix.core.model.api.esb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetUserCardsResponse(
    @SerialName("bindings")
    val cards: List<UserCard>? = null
)

/*
 * Serializable post entry read from the keys "post-id", "feed-name" and "position"; none of the
 * three fields has a default, so each key must be present when decoding.
 */
package com.zenrorio.util.network.model.config.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PersonPost(
    @SerialName("post-id")
    val id: String,
    @SerialName("feed-name")
    val name: String,
    @SerialName("position")
    val position: Int
)

/*
 * Pairs a Monetization code with text and a color string.
 */
package com.zenrorio.util.network.model.config.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MonetizationConfig(
        val code: Monetization,
        val text: String,
        @SerialName("color")
        val colorHex: String
)

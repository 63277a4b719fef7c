/*
 * Maps the hyphenated JSON keys "esb-url" and "ads-url" onto nullable strings, which default to
 * null when absent.
 */
package com.zenrorio.google_billing.models.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfigAttributes(
    @SerialName("esb-url")
    val esbUrl: String? = null,
    @SerialName("ads-url")
    val adsUrl: String? = null
)

/*
 * Internal config entry pairing an optional type string with ConfigAttributes, both defaulting to
 * null.
 */
package com.zenrorio.google_billing.models.config

import kotlinx.serialization.Serializable

@Serializable
internal data class Data(
    val type: String? = null,
    val attributes: ConfigAttributes? = null,
)

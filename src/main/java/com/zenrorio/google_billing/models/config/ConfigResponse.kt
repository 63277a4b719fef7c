/*
 * Module-internal top-level config envelope wrapping one optional Data object, null when absent.
 */
package com.zenrorio.google_billing.models.config

import kotlinx.serialization.Serializable

@Serializable
internal data class ConfigResponse(
    val data: Data? = null,
)

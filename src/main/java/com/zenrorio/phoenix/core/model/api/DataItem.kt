/*
 * Serializable API data entry whose fields all default to null, so JSON with missing keys still
 * decodes.
 */
package com.zenrorio.phoenix.core.model.api

import kotlinx.serialization.Serializable
import valvovia.Attributes

@Serializable
data class DataItem(
    val id: String? = null,
    val type: String? = null,
    val attributes: Attributes? = null,
    val relationships: Relationships? = null,
)

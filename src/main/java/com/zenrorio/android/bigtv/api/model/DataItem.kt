/*
 * Serializable record for one data entry; every field defaults to null, so absent keys decode
 * without error.
 */
package com.zenrorio.android.bigtv.api.model

import kotlinx.serialization.Serializable

@Serializable
data class DataItem(val id: String? = null,
                    val type: String? = null,
                    val attributes: Attributes? = null,
                    val relationships: Relationships? = null)

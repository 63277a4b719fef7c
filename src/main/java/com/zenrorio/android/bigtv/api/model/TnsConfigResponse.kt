/*
 * Serializable response with an optional list of data items and meta; either decodes as null when
 * its key is missing.
 */
package com.zenrorio.android.bigtv.api.model

import kotlinx.serialization.Serializable

@Serializable
data class TnsConfigResponse(
    val data: List<DataItem>? = null,
    val meta: Meta? = null,
)

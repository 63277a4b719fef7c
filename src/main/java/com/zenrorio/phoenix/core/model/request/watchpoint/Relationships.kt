/*
 * Links a watch point to its metadata under the JSON key vod-metadata.
 */
package com.zenrorio.phoenix.core.model.request.watchpoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Relationships(
    @SerialName("vod-metadata") val vodMetaData: VodMetaData
)

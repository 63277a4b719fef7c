/*
 * Refers to one metadata record by id, with its type fixed by default to vod-metadata.
 */
package com.zenrorio.phoenix.core.model.request.watchpoint

import kotlinx.serialization.Serializable

@Serializable
data class DataItem(
    val id: String,
    val type: String = "vod-metadata"
)

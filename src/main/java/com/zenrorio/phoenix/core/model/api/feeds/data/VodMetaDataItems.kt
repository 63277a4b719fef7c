/*
 * Serializable wrapper for a required DataItem list; it has no default, so "data" must be present.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import com.zenrorio.phoenix.core.model.api.DataItem
import kotlinx.serialization.Serializable

@Serializable
data class VodMetaDataItems(
    val data: List<DataItem>
)

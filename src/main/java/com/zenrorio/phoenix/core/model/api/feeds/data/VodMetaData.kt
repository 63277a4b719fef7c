/*
 * Serializable wrapper for one optional DataItem under "data"; null when absent.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import com.zenrorio.phoenix.core.model.api.DataItem
import kotlinx.serialization.Serializable

@Serializable
data class VodMetaData(
    val data: DataItem? = null
)

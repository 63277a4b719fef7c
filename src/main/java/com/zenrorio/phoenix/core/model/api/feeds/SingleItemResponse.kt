/*
 * Serializable response holding one primary item plus related included items and metadata, each
 * null when missing.
 */
package com.zenrorio.phoenix.core.model.api.feeds

import com.zenrorio.phoenix.core.model.api.DataItem
import com.zenrorio.phoenix.core.model.api.feeds.data.Meta
import kotlinx.serialization.Serializable

@Serializable
data class SingleItemResponse (
        val data: DataItem? = null,
        val included: List<DataItem>? = null,
        val meta: Meta? = null
    )

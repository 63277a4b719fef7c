/*
 * Wraps a single relationship data item, which is null when the data key is absent.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import kotlinx.serialization.Serializable

@Serializable
data class MetadataItem(
    val data: RelationshipDataItem? = null
)

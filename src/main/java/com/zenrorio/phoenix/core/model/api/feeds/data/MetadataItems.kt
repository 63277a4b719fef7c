/*
 * Wraps a list of relationship data items; a missing key gives null, not an empty list.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import kotlinx.serialization.Serializable

@Serializable
data class MetadataItems(
    val data: List<RelationshipDataItem>? = null
)

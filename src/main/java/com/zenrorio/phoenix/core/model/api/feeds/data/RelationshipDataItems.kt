/*
 * Holds a list of references; a missing list decodes to null, not an empty list.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import kotlinx.serialization.Serializable

@Serializable
data class RelationshipDataItems(
    val data: List<RelationshipDataItem>? = null
)

/*
 * Serializable wrapper around one relationship data item, null when absent.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import kotlinx.serialization.Serializable

@Serializable
data class Channel (
    val data: RelationshipDataItem? = null
)

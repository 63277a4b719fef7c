/*
 * Holds one optional relationship reference; a missing data field decodes as null.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import kotlinx.serialization.Serializable

@Serializable
data class Program(
    val data: RelationshipDataItem? = null
)

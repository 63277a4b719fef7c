/*
 * Serializable wrapper for one optional relationship item; a missing "data" field decodes as null.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import kotlinx.serialization.Serializable

@Serializable
data class Show(
    val data: RelationshipDataItem? = null
)

/*
 * References a related resource by id, type and meta, each optional.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import kotlinx.serialization.Serializable

@Serializable
data class RelationshipDataItem(
    val id: String? = null,
    val type: String? = null,
    val meta: MetaPos? = null
)

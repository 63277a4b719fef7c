/*
 * Has the same single-reference shape as Program; a missing data field decodes as null.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import kotlinx.serialization.Serializable

@Serializable
data class Promotion(
    val data: RelationshipDataItem? = null
)

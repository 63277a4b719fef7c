/*
 * Models a feed response with data, included items, errors and meta, where every field defaults to
 * null.
 */
package com.zenrorio.phoenix.core.model.api.feeds

import com.zenrorio.phoenix.core.model.api.DataItem
import com.zenrorio.phoenix.core.model.api.feeds.data.Error
import com.zenrorio.phoenix.core.model.api.feeds.data.Meta
import kotlinx.serialization.Serializable

@Serializable
data class EntityResponse(
    val data: List<DataItem>? = null,
    val included: List<DataItem>? = null,
    val errors: List<Error>? = null,
    val meta: Meta? = null
)

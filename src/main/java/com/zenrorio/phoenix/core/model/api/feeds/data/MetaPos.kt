/*
 * Carries one optional position, which is null when the serialized input omits it.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import kotlinx.serialization.Serializable

@Serializable
data class MetaPos(
    val position: Int? = null
)

/*
 * Serializable batch body carrying a list of Data entries under data.
 */
package com.zenrorio.phoenix.core.model.request.watchpoint

import kotlinx.serialization.Serializable

@Serializable
data class WatchPointBatchRequest(
    val data: List<Data>
)

/*
 * Serializable wrapper holding a list of watch-point entries as one batch.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
data class WatchPointBatchRequest(
    val data: List<WatchPointBatchRequestEntry>
)

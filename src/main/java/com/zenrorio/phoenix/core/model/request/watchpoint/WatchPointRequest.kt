/*
 * Serializable request wrapping a single Data entry, which a companion factory builds from
 * progress, duration and a metadata id.
 */
package com.zenrorio.phoenix.core.model.request.watchpoint

import kotlinx.serialization.Serializable

@Serializable
data class WatchPointRequest(
    val data: Data
) {
    companion object {
        /**
         * Both nullable times go unchanged to Data.create.
         */
        fun create(
            progressInSeconds: Long?,
            durationInSeconds: Long?,
            metadataId: String,
        ): WatchPointRequest {
            return WatchPointRequest(
                Data.create(progressInSeconds, durationInSeconds, metadataId)
            )
        }
    }
}

/*
 * Builds a watch point request entry that pairs progress attributes with a relationship naming a
 * metadata item by its id.
 */
package com.zenrorio.phoenix.core.model.request.watchpoint

import kotlinx.serialization.Serializable

@Serializable
data class Data(
    val type: String = "last-watch-points",
    val attributes: Attributes,
    val relationships: Relationships,
) {
    companion object {
        /**
         * Maps progressInSeconds to Attributes.second and wraps metadataId in a DataItem, so
         * callers pass only plain values.
         */
        fun create(
            progressInSeconds: Long?,
            durationInSeconds: Long? = null,
            metadataId: String,
        ): Data = Data(
            attributes = Attributes(progressInSeconds, durationInSeconds),
            relationships = Relationships(
                vodMetaData = VodMetaData(
                    DataItem(
                        id = metadataId
                    )
                )
            )
        )
    }
}

/*
 * Each subclass turns one event's fields into a map keyed by attribute name, and every one sends
 * its metadata id as titleId. Several classes rename fields on the way out: sessionId becomes
 * viewId, and errorTime or time become playerPosition. The values getter builds a new map from the
 * current fields on each read.
 */
package statistics

import valvovia.BlockReason

/**
 * The parameter sets of the playback statistics that [StatisticsManager] sends for
 * VodMonitoringViewModel: [values] are the event's attributes, null ones are not sent.
 */
sealed class EventPayload {
    /**
     * Values keep their own types (String, Int, Long); only errorType is turned into text, by its
     * constant name.
     */
    abstract val values: Map<String, Any?>

    /**
     * A null metadataId still puts the titleId key in the map, with a null value.
     */
    data class MetadataOnlyParams(val metadataId: String?) : EventPayload() {
        override val values get() = mapOf("titleId" to metadataId)
    }

    data class SessionParams(
        val metadataId: String, val sessionContentId: String, val sessionBeginTime: Long,
        val updateCount: Long, val sessionId: String, val currentPlayerPosition: Long,
    ) : EventPayload() {
        /**
         * sessionBeginTime goes out as startWatchTime and updateCount as duration, so updateCount
         * 12 sends duration=12.
         */
        override val values get() = mapOf("titleId" to metadataId, "contentId" to sessionContentId,
            "startWatchTime" to sessionBeginTime, "duration" to updateCount, "viewId" to sessionId,
            "playerPosition" to currentPlayerPosition)
    }

    data class ErrorEventParams(
        val metadataId: String, val contentId: String?, val errorTime: Long, val errorCode: Int?,
        val errorText: String?, val errorType: BlockReason, val sessionId: String,
    ) : EventPayload() {
        /**
         * A null contentId or errorCode stays in the map as a null value, and the BlockReason is
         * sent as its name.
         */
        override val values get() = mapOf("titleId" to metadataId, "contentId" to contentId,
            "playerPosition" to errorTime, "errorCode" to errorCode, "errorText" to errorText,
            "errorType" to errorType.name, "viewId" to sessionId)
    }

    data class PlayerPositionParams(val metadataId: String, val playerPosition: Long) : EventPayload() {
        override val values get() = mapOf("titleId" to metadataId, "playerPosition" to playerPosition)
    }

    data class ProgressParams(
        val metadataId: String, val contentId: String, val currentPlayerPosition: Long, val sessionId: String,
    ) : EventPayload() {
        override val values get() = mapOf("titleId" to metadataId, "contentId" to contentId,
            "playerPosition" to currentPlayerPosition, "viewId" to sessionId)
    }

    data class SourcePositionParams(
        val metadataId: String, val sourcePosition: Int, val feedPosition: Int, val feedName: String?,
    ) : EventPayload() {
        /**
         * feedName is sent under sourceName and may be null.
         */
        override val values get() = mapOf("titleId" to metadataId, "sourcePosition" to sourcePosition,
            "feedPosition" to feedPosition, "sourceName" to feedName)
    }

    data class TargetParams(val metadataId: String, val contentId: String?) : EventPayload() {
        override val values get() = mapOf("titleId" to metadataId, "contentId" to contentId)
    }

    /**
     * seek defaults to 0, so an event built without it still sends seek=0.
     */
    data class TimeParams(
        val metadataId: String, val contentId: String, val time: Long, val sessionId: String, val seek: Int = 0,
    ) : EventPayload() {
        override val values get() = mapOf("titleId" to metadataId, "contentId" to contentId,
            "playerPosition" to time, "viewId" to sessionId, "seek" to seek)
    }

    /**
     * Same keys as TargetParams, but here contentId cannot be null.
     */
    data class ButtonParams(val metadataId: String, val contentId: String) : EventPayload() {
        override val values get() = mapOf("titleId" to metadataId, "contentId" to contentId)
    }
}

package valvovia

import java.time.Duration

internal data class LiveParams(
    val contentId: String?,
    val showId: String?,
    val bitrate: Int?,
    val isFullscreenMode: Boolean?,
    val isSubtitleMode: Boolean?,
    val streamTimestamp: Long?,
    val bufferingDuration: Duration?,
    val bufferingCount: Int?,
    val sntId: String?,
    val viewId: String
) : BaseEvent() {
    /**
     * Replaces the data-class toString. It prefixes "Live(" and prints the buffering fields under
     * the labels bufferingDurationSinceLastEvent and bufferingCountSinceLastEvent.
     */
    override fun toString(): String = "Live(" +
            "contentId=$contentId, " +
            "showId=$showId, " +
            "bitrate=$bitrate, " +
            "isFullscreenMode=$isFullscreenMode, " +
            "isSubtitleMode=$isSubtitleMode, " +
            "streamTimestamp=$streamTimestamp, " +
            "bufferingDurationSinceLastEvent=$bufferingDuration, " +
            "bufferingCountSinceLastEvent=$bufferingCount, " +
            "sntId=$sntId, " +
            "viewId=$viewId" +
        ")"
}

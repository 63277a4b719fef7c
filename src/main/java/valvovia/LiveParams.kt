/*
 * Holds the parameters of one live-playback event and turns them into a map of protobuf Values
 * through AnalyticsValue, along with a readable text form. Every field except viewId may be null,
 * and toAnalyticsMap skips each null one. The map therefore always holds viewId and at most nine
 * other keys.
 */
package valvovia

import com.google.protobuf.Value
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
    /** The event's parameters as IptvEventTracker names them; absent values are left out. */
    fun toAnalyticsMap(): Map<String, Value> = buildMap {
        contentId?.let { put("contentId", AnalyticsValue.ofString(it)) }
        showId?.let { put("showId", AnalyticsValue.ofString(it)) }
        bitrate?.let { put("bitrate", AnalyticsValue.ofInt(it)) }
        // Booleans are sent as integers, with true as 1 and false as 0; false is still written,
        // while null is left out.
        isFullscreenMode?.let { put("fullScreen", AnalyticsValue.ofInt(if (it) 1 else 0)) }
        isSubtitleMode?.let { put("subtitleMode", AnalyticsValue.ofInt(if (it) 1 else 0)) }
        streamTimestamp?.let { put("streamTs", AnalyticsValue.ofLong(it)) }
        // The value comes from Duration.toMillis, so 2.5 seconds of buffering gives 2500.
        bufferingDuration?.let { put("bufferingSec", AnalyticsValue.ofLong(it.toMillis())) }
        bufferingCount?.let { put("bufferingCount", AnalyticsValue.ofInt(it)) }
        sntId?.let { put("sntId", AnalyticsValue.ofString(it)) }
        // viewId is non-null, so this entry is written on every call.
        put("viewId", AnalyticsValue.ofString(viewId))
    }

    /**
     * Replaces the data-class toString so the buffering fields print as
     * bufferingDurationSinceLastEvent and bufferingCountSinceLastEvent.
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

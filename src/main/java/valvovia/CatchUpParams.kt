package valvovia

import com.google.protobuf.Value

/**
 * A catch-up or start-over watch: the channel's content id, the programme's show id, its start
 * and end (seconds), the watched position's offset from its start (seconds) and the view id.
 */
internal data class CatchUpParams(
    val contentId: String?,
    val showId: String?,
    val startTime: Long?,
    val endTime: Long?,
    val offset: Long,
    val viewId: String,
) : BaseEvent() {
    /** The event's parameters; absent values are left out. */
    fun toAnalyticsMap(): Map<String, Value> = buildMap {
        contentId?.let { put("contentId", AnalyticsValue.ofString(it)) }
        showId?.let { put("showId", AnalyticsValue.ofString(it)) }
        startTime?.let { put("startTime", AnalyticsValue.ofLong(it)) }
        endTime?.let { put("endTime", AnalyticsValue.ofLong(it)) }
        put("offset", AnalyticsValue.ofLong(offset))
        put("viewId", AnalyticsValue.ofString(viewId))
    }
}

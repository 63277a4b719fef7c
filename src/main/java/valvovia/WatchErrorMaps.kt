/*
 * Holds one playback error as a data class and turns it into a map of protobuf Values for
 * analytics. The with method copies an event with a new phase and count. toMap always writes
 * titleId, playerPosition and viewId, and writes each of the other seven fields only when it is
 * non-null.
 */
package valvovia

import com.google.protobuf.Value

/** A playback error of a film or an episode for the statistics (PlaybackTracker.reportWatchError). */
data class VodWatchErrorEvent(
    val titleId: String,
    val contentId: String?,
    val position: Long,
    val code: String?,
    val description: String?,
    val reason: BlockReason?,
    val viewId: String,
    val errorId: String?,
    val phase: ErrorPhase?,
    val count: Int?,
) {
    /**
     * Keeps the other eight fields. Passing null for phase or count makes toMap drop that key.
     */
    fun with(phase: ErrorPhase?, count: Int?) = copy(phase = phase, count = count)
}

object WatchErrorMaps {
    /** The event's parameters; a null field leaves its key out. */
    @JvmStatic
    fun toMap(event: VodWatchErrorEvent): Map<String, Value> = buildMap {
        put("titleId", AnalyticsValue.ofString(event.titleId))
        event.contentId?.let { put("contentId", AnalyticsValue.ofString(it)) }
        put("playerPosition", AnalyticsValue.ofLong(event.position))
        event.code?.let { put("code", AnalyticsValue.ofString(it)) }
        event.description?.let { put("description", AnalyticsValue.ofString(it)) }
        // The block reason is sent as its integer code, while the phase below is sent by enum
        // name.
        event.reason?.let { put("blockReason", AnalyticsValue.ofInt(it.code)) }
        put("viewId", AnalyticsValue.ofString(event.viewId))
        event.errorId?.let { put("errorId", AnalyticsValue.ofString(it)) }
        event.phase?.let { put("phase", AnalyticsValue.ofString(it.name)) }
        event.count?.let { put("count", AnalyticsValue.ofInt(it)) }
    }
}

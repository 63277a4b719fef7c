package valvovia

import java.time.Instant

/** The programme guide's source: current and next programmes of channels, and a channel's programmes in a span. */
interface Repository {
    /** Current and next programmes of every channel by channel id, or null when the call failed. */
    suspend fun fetchAll(): Map<String, List<MdsProgram>>?

    suspend fun fetchByKey(key: String): List<MdsProgram>

    suspend fun fetchByIds(ids: List<String>): Map<String, List<MdsProgram>>

    /** The channel's programmes of [maxCount] days from [since]. */
    suspend fun fetchSince(channelId: String, since: Instant, maxCount: Long): List<MdsProgram>

    suspend fun fetchBetween(channelId: String, start: Instant, end: Instant): List<MdsProgram>
}

package valvovia.epg

import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import valvovia.MdsProgram
import valvovia.Repository

/**
 * The programme guide of a channel around now: from [Duration] back to [Duration] ahead of the
 * current time, read through the guide repository. Each channel's guide is kept until [release].
 */
class EpgProvider(private val repository: Repository) {

    private val cache = ConcurrentHashMap<String, List<MdsProgram>>()

    suspend fun getEpg(channelId: String, back: Duration, ahead: Duration): List<MdsProgram> {
        val key = "$channelId/$back/$ahead"
        cache[key]?.let { return it }
        val now = Instant.now()
        return repository.fetchBetween(
            channelId,
            now.minusMillis(back.inWholeMilliseconds),
            now.plusMillis(ahead.inWholeMilliseconds),
        ).also { cache[key] = it }
    }

    fun release() = cache.clear()
}

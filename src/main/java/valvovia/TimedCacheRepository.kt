/*
 * Keeps an in-memory map from channel id to its current programme, published through a StateFlow
 * and bridged to an RxJava Observable. loadCache replaces the whole map from sources.fetchAll.
 * refreshExpired refetches only the channels from dataLoader whose entry is missing or has ended,
 * and merges them in. getItem reads the latest snapshot. loadSchedule fetches one channel's
 * programmes for a time window, closes gaps between them and stores the list in pendingState. Both
 * loads report to upstreamLoader whether data was found.
 */
package valvovia

import epg.ChannelsEpgProvider
import io.reactivex.rxjava3.core.Observable
import java.time.Instant
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class TimedCacheRepository(
    analytics: AnalyticsTracker,
    private val sources: Repository,
    private val dataLoader: ChannelLineup,
    private val upstreamLoader: PlayerViewStatistics,
) : ChannelProgrammes, ChannelsEpgProvider {

    companion object {
        private val TAG = TimedCacheRepository::class.simpleName
        val EXPIRY_DURATION: Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    var job: Job? = null

    /**
     * SupervisorJob keeps one failed collection from cancelling the other coroutines in this
     * scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Null until the first loadCache, and set back to null when a full load returns nothing.
     */
    private val cache = MutableStateFlow<Map<String, MdsProgram>?>(null)

    val changed: StateFlow<Map<String, MdsProgram>?> = cache.asStateFlow()

    private val pendingState = MutableStateFlow<List<MdsProgram>>(emptyList())

    /** The loaded map, each time it changes (nothing until the first load). */
    override fun observeChannels(): Observable<Map<String, MdsProgram>> = Observable.create { emitter ->
        val collecting = coroutineScope.launch { changed.filterNotNull().collect { emitter.onNext(it) } }
        // Disposing the Observable cancels the coroutine that collects the flow.
        emitter.setCancellable { collecting.cancel() }
    }

    override fun getItem(id: String): MdsProgram? {
        return cache.value?.get(id)
    }

    // Loads items for every source whose cached entry is missing or already ended, then merges them into the cache
    override suspend fun refreshExpired() {
        // Duplicate channel ids are collapsed so each channel is requested at most once.
        val unique = dataLoader.channelsState.value.orEmpty().distinctBy { it.id }
        val cached = cache.value
        val now = System.currentTimeMillis()
        val staleIds = HashSet<String>()
        for (source in unique) {
            if (cached != null) {
                val item = cached[source.id]
                // An entry whose end time is at or after now is still current and is not
                // refetched.
                if (item != null && item.endTime >= now) {
                    continue
                }
            }
            staleIds.add(source.id)
        }
        val ids = staleIds.toList()
        if (ids.isEmpty()) {
            return
        }
        val loaded = current(sources.fetchByIds(ids))
        // If nothing current came back, the cache is left unchanged rather than being replaced.
        if (loaded.isEmpty()) {
            return
        }
        val current = cache.value
        val merged = if (current != null) {
            // A new map is built instead of mutating the current one, so earlier snapshots held by
            // readers stay unchanged and the flow gets a new value.
            LinkedHashMap<String, MdsProgram>(current)
        } else {
            LinkedHashMap<String, MdsProgram>()
        }
        merged.putAll(loaded)
        cache.value = merged
    }

    override suspend fun loadCache() {
        val map = sources.fetchAll()?.let(::current)
        // A null fetch clears the cache and reports that no current programme data is available.
        upstreamLoader.setHasCurrentFollowingEpg(map != null)
        cache.value = map
    }

    override suspend fun loadSchedule(channelId: String, from: Long, to: Long): List<MdsProgram> {
        val list = sources.fetchBetween(channelId, Instant.ofEpochMilli(from), Instant.ofEpochMilli(to))
        // Stretch an item's end up to the next item's start so that no gap is left between them
        for (index in 0 until list.size - 1) {
            val end = list[index].endTime
            val nextStart = list[index + 1].startTime
            if (end < nextStart) {
                list[index].endTime = nextStart
            }
        }
        upstreamLoader.setHasScheduledEpg(list.isNotEmpty())
        pendingState.value = list
        return list
    }

    /** Each channel's programme that has not ended yet, the first of its current and next ones. */
    private fun current(programs: Map<String, List<MdsProgram>>): Map<String, MdsProgram> {
        val now = System.currentTimeMillis()
        // The first unended entry of each list is taken, so the lists are expected in time order;
        // channels with no unended programme are left out of the result.
        return programs.mapNotNull { (id, list) -> list.firstOrNull { it.endTime >= now }?.let { id to it } }.toMap()
    }

}

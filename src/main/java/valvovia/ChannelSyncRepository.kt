package valvovia

import com.zenrorio.helpers.room.AppDatabase
import com.zenrorio.phoenix.core.drm.DrmManager
import java.time.ZoneId
import java.util.concurrent.Callable
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import valvovia.ChannelStore.Companion.applyContentStatus
import kotlinx.coroutines.Dispatchers

/**
 * Channel repository: exposes the channel groups combined with the DRM content status as state
 * flows and stores fetched channel groups in the database.
 */
class ChannelSyncRepository(
    drmManager: DrmManager,
    cache: AnalyticsTracker,
    val store: ServiceProvider,
    val database: AppDatabase,
    val client: ChannelStore,
    val settings: ClientConfig,
) {
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val isSyncing = MutableStateFlow(false)
    // The stored line-up with each channel's DRM statuses; a failing read gives an empty line-up.
    val channels: StateFlow<List<ChannelCategory>?> =
        combine(observeChannels(), drmManager.contentStatus) { categories, statuses ->
            categories.map { category ->
                RestCategory(category.position, category.id, category.name, category.categoryType,
                    category.channels.filterIsInstance<TvChannel>().map { it.applyContentStatus(statuses, true) })
            } as List<ChannelCategory>
        }.catch { emit(emptyList()) }.stateIn(scope, SharingStarted.Eagerly, null)
    val pendingIds = MutableStateFlow<Set<String>?>(null)
    val pendingIdsFlow = pendingIds.asStateFlow()
    val isLoading = channels.map { it == null }.stateIn(scope, SharingStarted.Eagerly, false)

    /** Observes the channel and category tables of the database. */
    fun observeChannels(): Flow<List<ChannelCategory>> =
        database.invalidationTracker.createFlow("channel", "category").map { database.runInTransaction(Callable { readCategories() }) }

    /** The stored categories in their order, each with its channels by number (read in one transaction: a sync's write is seen whole). */
    private fun readCategories(): List<ChannelCategory> {
        val channels = database.query("SELECT id, category_id, number, content_id, dbStreamUrl, dbName, lcn, thumbnail_url, dbCatchupUrl FROM channel ORDER BY number", null).use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                c.getInt(1) to ChannelImpl(c.getInt(0).toString(), streamUrl = c.getString(4), catchUpUrl = c.getString(8), name = c.getString(5),
                    number = c.getInt(2), lcn = if (c.isNull(6)) null else c.getInt(6), iconUrl = c.getString(7), contentId = c.getString(3))
            }.toList()
        }
        return database.query("SELECT _id, position, name FROM category ORDER BY position", null).use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                val id = c.getInt(0)
                RestCategory(c.getInt(1), id.toString(), c.getString(2).orEmpty(), "", channels.filter { it.first == id }.map { it.second })
            }.toList()
        }
    }

    /** Requests the channel groups and maps every returned category with the included list. */
    suspend fun fetchChannelGroups(): List<RestCategory> {
        val response = (store.get() as FavoriteChannelsApi).getCategories("ANDROID", ZoneId.systemDefault().id)
        // A missing body or data gives an empty list. The same included list is passed to the
        // mapper of every category.
        val body = response.body()
        val byId = body?.included.orEmpty().filter { it.type == "channels" }.associate { it.id.orEmpty() to ChannelCatalog.toChannel(it) }
        return body?.data.orEmpty().map { item ->
            RestCategory(item.attributes?.position ?: 0, item.id.orEmpty(), item.attributes?.name.orEmpty(), item.attributes?.type.orEmpty(),
                item.relationships?.channels?.data.orEmpty().mapNotNull { byId[it.id] })
        }
    }

    /** The sync the startup runs: the groups fetched and stored. */
    suspend fun sync() = syncChannels()

    /**
     * Fetches the groups, keeps only visible channels with a playback url and stores the result
     * when it differs from the current channels.
     */
    suspend fun syncChannels() {
        val data = fetchChannelGroups()
        val filtered = LinkedHashSet<String>()
        val categories =
            data.map { category ->
                val visibleChannels = buildList {
                    category.channels.forEach { channel ->
                        channel as TvChannel
                        val playable = !channel.streamUrl.isNullOrEmpty() && channel.isVisible
                        // Hidden channels and those without a playback url are dropped here. Their
                        // ids are collected without duplicates, in first-seen order.
                        if (!playable) filtered += channel.id
                        if (playable) add(channel)
                    }
                }
                RestCategory(
                    category.position,
                    category.id,
                    category.name,
                    category.categoryType,
                    visibleChannels,
                )
            }
        // Replaced on every sync, whether or not the database is written.
        pendingIds.value = filtered
        // Before the first emission the value may be null; it is treated as empty, which always
        // counts as changed.
        val old = channels.value ?: emptyList()
        // An empty new list is never stored. An empty old list or a differing category count
        // counts as a change. Otherwise the distinct channel lists must be the same size and
        // each must contain the other's items.
        val changed =
            categories.isNotEmpty() && (old.isEmpty() ||
                old.size != categories.size ||
                !run {
                    val oldChannels = distinctChannels(old)
                    val newChannels = distinctChannels(categories)
                    newChannels.size == oldChannels.size &&
                        oldChannels.containsAll(newChannels) &&
                        newChannels.containsAll(oldChannels)
                })
        if (changed) {
            // Sizes are evaluated but not used.
            categories.size
            (if (categories.isNotEmpty()) categories[0].channels.size else "").toString()
            database.replaceCategoriesAndChannels(ArrayList(categories))
        }
        // Runs whether or not the database changed.
        isSyncing.value = true
    }

    companion object {
        const val INITIAL_COUNT = 0

        init {
            // Resolves the class name; the result is not used.
            ChannelSyncRepository::class.simpleName
        }

        val SHORT_TTL = 10.toDuration(DurationUnit.SECONDS)
        val LONG_TTL = 10.toDuration(DurationUnit.MINUTES)

        /** Flattens the channels of all items, dropping channels with the same details as an earlier one. */
        @JvmStatic
        fun distinctChannels(list: List<ChannelCategory>): ArrayList<TvChannel> {
            val allChannels = buildList {
                list.forEach { category ->
                    addAll(category.channels.filterIsInstance<TvChannel>())
                }
            }
            val uniqueChannels = ArrayList<TvChannel>()
            // Each channel is compared with every kept one, so cost grows with the square of the
            // count. The first of any same-details group is kept and order is preserved.
            allChannels.forEach { channel ->
                if (uniqueChannels.none { last ->
                        last == channel
                    }
                ) {
                    uniqueChannels += channel
                }
            }
            return uniqueChannels
        }
    }
}

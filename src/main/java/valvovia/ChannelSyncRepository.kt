package valvovia

import com.zenrorio.helpers.room.AppDatabase
import com.zenrorio.phoenix.core.drm.DrmManager
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import retrofit2.Response

/**
 * Channel repository: exposes the channel groups combined with the DRM content status as state
 * flows and stores fetched channel groups in the database.
 */
class ChannelSyncRepository(
    drmManager: DrmManager,
    cache: DataCache,
    val store: ServiceProvider,
    val database: AppDatabase,
    val client: ContentStatusMapper,
    val settings: ClientConfig,
) : ChannelRepository {
    val scope =
        Coroutines.scopeOf(IoDispatcher2.instance.plus(UiUtils.supervisorJob()))
    val isSyncing = AppUtils3.wrapNullable(false)
    val channels =
        StateFlows.stateIn(
            HandledFlow(
                SourceFlow(
                    CombinedFlow(
                        SourceFlow(RepositoryTask(this, null, 1), 12),
                        drmManager.contentStatus,
                        ChannelStatusMerger(this, null, 0),
                    ),
                    2,
                ),
                FallbackTask(2, null, 2),
                1,
            ),
            scope,
            SharingModes.DEFAULT,
            null,
        )
    val pendingIds = AppUtils3.wrapNullable<Set<String>?>(null)
    val pendingIdsFlow = StateFlows.asStateFlow(pendingIds)
    val isLoading =
        StateFlows.stateIn(
            DerivedFlow(MappedFlow(channels, 8), 1),
            scope,
            SharingModes.DEFAULT,
            false,
        )

    /** Observes the channel and category tables of the database. */
    fun observeChannels(): TransformedFlow {
        val dao = database.channelDao()
        return FlowTransforms.transform(
            RoomFlows.createFlow(dao.roomDatabase, true, arrayOf("channel", "category"), DaoQuery(dao, 26)),
            ResultTransform(2, null, 0),
        )
    }

    /** Requests the channel groups and maps every returned category with the included list. */
    suspend fun fetchChannelGroups(): List<RestCategory> {
        val flow = FlowTransforms.transform(
            SourceFlow(ChannelsRequest(this, null, 0), 6),
            ResultTransform(2, null, 1),
        )
        val response = FlowTerminals.first(flow) as Response<*>
        // A missing body or data gives an empty list. The same included list is passed to the
        // mapper of every category.
        val sequence = (response.body() as CategoriesPayload?)?.data?.let { data ->
            data.asSequence().map(CategoryMapper(0, (response.body() as CategoriesPayload?)?.included))
        }
        return (sequence ?: emptySequence()).toList()
    }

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
                        val playable = !channel.playbackUrl().isNullOrEmpty() && channel.isVisible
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
                    category.description,
                    visibleChannels,
                )
            }
        // Replaced on every sync, whether or not the database is written.
        pendingIds.value = filtered
        // Before the first emission the value may be null; it is treated as empty, which always
        // counts as changed.
        val old = (channels.state.value as List<RecommendedItem>?) ?: emptyList()
        // An empty old or new list, or a differing category count, counts as a change. Otherwise
        // the distinct channel lists must be the same size and each must contain the other's
        // items.
        val changed =
            old.isEmpty() ||
                categories.isEmpty() ||
                old.size != categories.size ||
                !run {
                    val oldChannels = distinctChannels(old)
                    val newChannels = distinctChannels(categories)
                    newChannels.size == oldChannels.size &&
                        UiHelpers2.sameItems(
                            oldChannels,
                            newChannels,
                        ) &&
                        UiHelpers2.sameItems(
                            newChannels,
                            oldChannels,
                        )
                }
        if (changed) {
            // Sizes are evaluated but not used.
            categories.size
            (if (categories.isNotEmpty()) categories[0].channelList().size else "").toString()
            database.replaceCategoriesAndChannels(categories)
        }
        // Runs whether or not the database changed.
        isSyncing.updateState(null, true)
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
        fun distinctChannels(list: List<RecommendedItem>): ArrayList<Channel3> {
            val allChannels = buildList {
                list.forEach { category ->
                    addAll(category.channelList())
                }
            }
            val uniqueChannels = ArrayList<Channel3>()
            // Each channel is compared with every kept one, so cost grows with the square of the
            // count. The first of any same-details group is kept and order is preserved.
            allChannels.forEach { channel ->
                if (uniqueChannels.none { last ->
                        UiHelpers2.sameDetails(last, channel)
                    }
                ) {
                    uniqueChannels += channel
                }
            }
            return uniqueChannels
        }
    }
}

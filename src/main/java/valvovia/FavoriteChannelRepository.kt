package valvovia

import android.content.SharedPreferences
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.walle.ContentStatus
import java.util.concurrent.CancellationException

class FavoriteChannelRepository(
    configProvider: ConfigProvider,
    private val serviceProvider: ServiceProvider,
    private val drmManager: DrmManager,
    private val responseMapper: ResponseConverter,
    private val deviceInfo: ClientConfig,
    private val favoritesStore: FavoriteChannelsStore,
    private val contentStatusMapper: ContentStatusMapper,
) {
    private val featureEnabled: Boolean = configProvider.isFeatureEnabled()

    /**
     * Sends channelId as the only body field and parses the reply as EntityResponse.
     */
    suspend fun getChannel(channelId: Int): EntityResponse =
        serviceProvider.get<FavoriteChannelsApi>()
            .addFavoriteChannel(mapOf("channelId" to channelId))
            .parseResponseBody<EntityResponse>(responseMapper)

    suspend fun getChannelDetails(
        channelId: Int,
    ): EntityResponse = serviceProvider.get<FavoriteChannelsApi>()
        .deleteFavoriteChannel(mapOf("channelId" to channelId))
        .parseResponseBody<EntityResponse>(responseMapper)

    suspend fun fetchVisibleChannels(categoryId: String, page: Int): CursorListModel {
        // Until DRM is ready or while the feature is off, no request is made and an empty page
        // with no cursor is returned.
        if (!drmManager.isReady() || !featureEnabled) {
            return CursorListModel(emptyList(), null)
        }

        // page is sent as the limit and categoryId as the cursor; offset is never sent.
        val response = serviceProvider.get<FavoriteChannelsApi>()
            .getFavoriteChannels(
                limit = page,
                cursor = categoryId,
                offset = null,
                userId = deviceInfo.clientId,
                serial = ClientConfig.serialNumber(),
            )
                .parseResponseBody<EntityResponse>(responseMapper)

        // A missing data field yields an empty list, not an error.
        val items: List<Channel> = response.data
            ?.asSequence()
            ?.map(EpgParser::parseChannel)
            ?.toList()
            .orEmpty()

        val statuses = contentStatusMapper.getContentStatuses(items)

        return CursorListModel(
            data = statuses.filterNot {
                it.liveOttContentStatus == ContentStatus.CS_FORBIDDEN
            },
            paging = response.meta?.cursorPagination,
        )
    }

    suspend fun syncFavorites() {
        if (!featureEnabled || !drmManager.isReady()) return

        val result = try {
            // Non-numeric stored ids are skipped. With no usable ids the upload is skipped but the
            // result is still success, so the store is cleared.
            val ids = favoritesStore.favoriteChannels.toList()
                .mapNotNull { it.toIntOrNull() }
                .ifEmpty { null }

            Result.success(
                ids?.chunked(100)?.forEach { chunk ->
                    val batch = ChannelsBatch(chunk)

                    val response = serviceProvider
                        .get<FavoriteChannelsApi>()
                        .addChannelsBatch(batch)
                        .parseResponseBody<ChannelSyncResponse>(responseMapper)

                    // Each batch is removed locally only after its request returns. If a later
                    // batch throws, earlier batches stay removed and the rest are kept.
                    favoritesStore.removeChannels(chunk)
                }
            )
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates and the store is left as it is.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        // Local favourites are dropped only when every batch was sent.
        if (result.isSuccess) {
            favoritesStore.favoriteChannels.clear()
            val editor: SharedPreferences.Editor = favoritesStore.preferences.edit()
            editor.remove("favoriteChannels")
            editor.apply()
        }
    }

    companion object {
        const val INITIAL_STATE: Int = 0

        private val TAG = FavoriteChannelRepository::class.simpleName
    }
}

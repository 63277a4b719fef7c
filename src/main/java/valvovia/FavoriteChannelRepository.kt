/*
 * Talks to the favourite-channels service through single add and delete calls, a paged fetch
 * filtered by content status, and a sync. The sync uploads locally stored channel ids in batches
 * and then clears local storage. The paged fetch and the sync are skipped while DRM is not ready
 * or while the feature flag, read once at construction, is off.
 */
package valvovia

import android.content.SharedPreferences
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import com.zenrorio.walle.ContentStatus
import java.time.ZoneId
import java.util.concurrent.CancellationException

class FavoriteChannelRepository(
    configProvider: ConfigProvider,
    private val serviceProvider: ServiceProvider,
    private val drmManager: DrmManager,
    private val responseMapper: ResponseConverter,
    private val deviceInfo: ClientConfig,
    private val favoritesStore: FavoriteChannelsStore,
    private val contentStatusMapper: ChannelStore,
) {
    private val featureEnabled: Boolean = configProvider.isFeatureEnabled()

    /**
     * Sends an addFavoriteChannel request with the id and parses the body as EntityResponse.
     */
    suspend fun getChannel(channelId: Int): EntityResponse =
        (serviceProvider.get() as FavoriteChannelsApi)
            .addFavoriteChannel(mapOf("channelId" to channelId))
            .parseResponseBody<EntityResponse>(responseMapper)

    /**
     * Sends deleteFavoriteChannel for the id and parses the body the same way.
     */
    suspend fun getChannelDetails(
        channelId: Int,
    ): EntityResponse = (serviceProvider.get() as FavoriteChannelsApi)
        .deleteFavoriteChannel(mapOf("channelId" to channelId))
        .parseResponseBody<EntityResponse>(responseMapper)

    suspend fun fetchVisibleChannels(categoryId: String, page: Int): CursorListModel {
        if (!drmManager.isReady() || !featureEnabled) {
            return CursorListModel(emptyList<TvChannel>(), null)
        }

        // categoryId is passed as the after-cursor and page as the page size; the time zone is the
        // device default's id.
        val response = (serviceProvider.get() as FavoriteChannelsApi)
            .getFavoriteChannels(
                pageSize = page,
                pageAfter = categoryId,
                pageBefore = null,
                platform = deviceInfo.clientId,
                timezone = ZoneId.systemDefault().id,
            )
                .parseResponseBody<EntityResponse>(responseMapper)

        val items: List<TvChannel> = response.data
            ?.asSequence()
            ?.map(ChannelCatalog::toChannel)
            ?.toList()
            .orEmpty()

        val statuses = contentStatusMapper.getContentStatuses(items)

        // Channels whose live OTT status is CS_FORBIDDEN are dropped, and pagination is null when
        // the response has no cursor meta.
        return CursorListModel(
            statuses.filterNot {
                it.liveOttContentStatus == ContentStatus.CS_FORBIDDEN
            },
            response.meta?.cursorPagination?.let { CursorPagination(it.after, it.before) },
        )
    }

    suspend fun syncFavorites() {
        if (!featureEnabled || !drmManager.isReady()) return

        val result = try {
            // Non-numeric stored ids are skipped, and an empty list becomes null so no request is
            // made. That case still counts as success, so the store is cleared below.
            val ids = favoritesStore.favoriteChannels.toList()
                .mapNotNull { it.toIntOrNull() }
                .ifEmpty { null }

            // Ids are sent in chunks of 100, so 250 ids give requests of 100, 100 and 50. Each
            // chunk is removed from the store once its request returns, so a later failure leaves
            // the earlier chunks already removed.
            Result.success(
                ids?.chunked(100)?.forEach { chunk ->
                    val batch = ChannelsBatch(chunk.map { it.toString() })

                    val response = (serviceProvider.get() as FavoriteChannelsApi)
                        .addChannelsBatch(batch)
                        .parseResponseBody<EntityResponse>(responseMapper)

                    favoritesStore.removeChannels(chunk)
                }
            )
        } catch (e: CancellationException) {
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

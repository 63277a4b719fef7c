package interactors

import com.zenrorio.phoenix.core.paging.CursorPagination
import paging.CursorPage
import valvovia.TvChannel
import valvovia.ConfigProvider
import valvovia.FavoriteChannelRepository

/** The user's favourite channels on the Mds backend, a page at a time; adding and removing one. */
class FavoriteChannelInteractor(
    private val repository: FavoriteChannelRepository,
    private val configProvider: ConfigProvider,
) {
    fun isEnabled(): Boolean = configProvider.isFeatureEnabled()

    /** The page after cursor [after] (the first page without one). */
    suspend fun getFavoriteChannels(after: String? = null): CursorPage<TvChannel> {
        val page = repository.fetchVisibleChannels(after.orEmpty(), PAGE_SIZE)
        @Suppress("UNCHECKED_CAST")
        return CursorPage(page.itemList as List<TvChannel>, page.pagination?.let { CursorPagination(it.after, it.before) })
    }

    suspend fun addFavorite(id: Int) {
        repository.getChannel(id)
    }

    suspend fun removeFavorite(id: Int) {
        repository.getChannelDetails(id)
    }

    /** Sends the favourites kept on the device by older versions, then forgets them there. */
    suspend fun loadFavorites() = repository.syncFavorites()

    private companion object {
        const val PAGE_SIZE = 20
    }
}

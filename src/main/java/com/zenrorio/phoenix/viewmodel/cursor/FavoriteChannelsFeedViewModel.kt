/*
 * Feeds favorite channels into the cursor feed and maps each fetched page through
 * channelsInteractor. On construction it loads the first page without a loading state. Whenever
 * the favorite-channels update counter fires, it re-maps the channels of the page it holds, keeps
 * that page's cursor and republishes it as success.
 */
package com.zenrorio.phoenix.viewmodel.cursor

import common.AppDispatchers
import common.Resource
import interactors.ChannelsInteractor
import interactors.FavoriteChannelInteractor
import mds.MdsInteractor
import paging.CursorPage
import ui.EpgDataUpdateManager
import valvovia.ChannelItem

class FavoriteChannelsFeedViewModel(
    private val favoriteChannelsInteractor: FavoriteChannelInteractor,
    mdsInteractor: MdsInteractor,
    private val channelsInteractor: ChannelsInteractor,
    epgDataUpdateManager: EpgDataUpdateManager,
    dispatchers: AppDispatchers
) : BaseCursorFeedViewModel<ChannelItem>(
    mdsInteractor,
    dispatchers
) {
    init {
        loadInitial(shouldShowLoading = false)
        epgDataUpdateManager.observeCounter("favorite_channels_screen_update_counter").subscribeObservable({
            // Does nothing until a page is held, so updates that arrive before the first load are
            // dropped.
            feedLiveData.value?.data
                ?.let { page ->
                    CursorPage(
                        items = channelsInteractor.mapChannels(page.items.map { it.channel }),
                        pagination = page.pagination
                    )
                }
                ?.let { feedLiveData.value = Resource.success(it) }
        })
    }

    /**
     * The response's cursor is kept so loadNextPage can continue from it.
     */
    override suspend fun loadFeeds(after: String?): CursorPage<ChannelItem>? {
        val response = favoriteChannelsInteractor.getFavoriteChannels(after)
        return CursorPage(
            items = channelsInteractor.mapChannels(response.items),
            pagination = response.pagination
        )
    }
}

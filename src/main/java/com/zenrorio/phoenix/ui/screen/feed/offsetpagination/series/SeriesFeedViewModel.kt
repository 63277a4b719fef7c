/*
 * Loads a paged VOD feed for FeedData.feedId. With each page it sends extra query parameters built
 * from the type parameters of VodTypeInteractor and the ordering parameters inherited from
 * FilterFeedViewModel.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.series

import bd.VodFeedInteractor
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.FilterFeedViewModel
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterHolder
import mds.MdsInteractor
import td.VodTypeInteractor

internal class SeriesFeedViewModel(
    private val feedData: FeedData,
    private val vodFeedInteractor: VodFeedInteractor,
    private val vodTypeInteractor: VodTypeInteractor,
    filtersParametersHolder: FiltersParameterHolder,
    mdsInteractor: MdsInteractor
) : FilterFeedViewModel(filtersParametersHolder, feedData, mdsInteractor) {

    init {
        loadInitial()
    }

    /**
     * With Map addition the right-hand map wins on duplicate keys, so an ordering key equal to a
     * type key replaces the type value. The map is rebuilt on every page load.
     */
    private fun buildQueryParams(): Map<String, String> {
        return vodTypeInteractor.getTypeParams() + buildOrderingParams()
    }

    override suspend fun loadPage(limit: String?, offset: String?) =
        vodFeedInteractor.getVodFeed(
            id = feedData.feedId,
            limit = limit,
            offset = offset,
            extraParams = buildQueryParams()
        )
}

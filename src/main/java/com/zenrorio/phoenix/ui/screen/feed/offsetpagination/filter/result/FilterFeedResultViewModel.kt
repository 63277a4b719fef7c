/*
 * Pages through the result of applying filters, choosing the interactor call by
 * feedData.feedFilterType and sending the holder's current filter parameters with every request.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.result

import feedtype.EntityFeedType as FeedType
import bd.VodCollectionInteractor
import bd.VodFeedInteractor
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.FilterFeedViewModel
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterHolder
import mds.MdsInteractor

class FilterFeedResultViewModel(
    private val feedData: FeedData,
    private val vodFeedInteractor: VodFeedInteractor,
    private val vodCollectionInteractor: VodCollectionInteractor,
    filtersParametersHolder: FiltersParameterHolder,
    mdsInteractor: MdsInteractor
) : FilterFeedViewModel(filtersParametersHolder, feedData, mdsInteractor) {

    init {
        loadInitial()
    }

    /**
     * This branches on feedFilterType, not feedType. getFilterParameters is called on each page
     * request, so filter changes made in the holder apply from the next page on.
     */
    override suspend fun loadPage(limit: String?, offset: String?) = when (feedData.feedFilterType) {
        FeedType.VOD_COLLECTION_FEED_ITEMS -> vodCollectionInteractor.getFilteredCollectionItems(
            id = feedData.feedId,
            limit = limit,
            offset = offset,
            extraParams = getFilterParameters()
        )
        // Both genre types use the same genre call with feedData.feedId. The fallback branch below
        // sends no id at all.
        FeedType.GENRE,
        FeedType.SERIAL_GENRE -> vodFeedInteractor.getGenreFeed(
            id = feedData.feedId,
            limit = limit,
            offset = offset,
            extraParams = getFilterParameters()
        )
        else -> vodFeedInteractor.getFilteredFeed(
            limit = limit,
            offset = offset,
            extraParams = getFilterParameters()
        )
    }
}

/*
 * Pages through a VOD feed identified by feedData.feedId, adding query parameters from the type
 * interactor and the current ordering to each request. The ordering comes from
 * FilterFeedViewModel, so a selectOrdering call changes the parameters of every later page.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.film

import bd.VodFeedInteractor
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.FilterFeedViewModel
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterHolder
import mds.MdsInteractor
import td.VodTypeInteractor

class FilmFeedViewModel(
    private val feedData: FeedData,
    private val feedInteractor: VodFeedInteractor,
    private val vodTypeInteractor: VodTypeInteractor,
    filtersParametersHolder: FiltersParameterHolder,
    mdsInteractor: MdsInteractor
) : FilterFeedViewModel(filtersParametersHolder, feedData, mdsInteractor) {

    init {
        loadInitial()
    }

    /**
     * Rebuilt on each page request, so the latest ordering is used. With Kotlin map addition the
     * right side wins on duplicate keys: if getTypeParams also returned an "ordering" entry, the
     * selected ordering's value would replace it.
     */
    private fun buildQueryParams(): Map<String, String> {

        val typePart = vodTypeInteractor.getTypeParams()

        val filterPart = buildOrderingParams()

        return typePart + filterPart
    }

    override suspend fun loadPage(limit: String?, offset: String?) =
        feedInteractor.getVodFeed(
            id = feedData.feedId,
            limit = limit,
            offset = offset,
            extraParams = buildQueryParams()
        )
}

/*
 * Runs a paged search whose kind is chosen by FeedData.feedType. It passes the query from
 * FeedData, together with each page's limit and offset, to the matching SearchInteractor method.
 * The first load is requested from init.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.search

import feedtype.EntityFeedType as FeedType
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseExpirationFeedViewModel
import mds.MdsInteractor
import counters.CounterUpdateManager
import content.SearchInteractor

internal class SearchFeedViewModel(
    private val feedData: FeedData,
    private val searchInteractor: SearchInteractor,
    mdsInteractor: MdsInteractor,
    counterUpdateManager: CounterUpdateManager
) : BaseExpirationFeedViewModel(mdsInteractor, counterUpdateManager) {

    /**
     * Picks the interactor call by feed type. For example, a SEARCH_CHANNEL feed with query "news"
     * calls searchChannels("news", limit, offset). A null searchQuery is sent as an empty string,
     * and any feed type not listed throws UnsupportedOperationException out of loadPage.
     */
    override suspend fun loadPage(limit: String?, offset: String?) =
        when (feedData.feedType) {
            FeedType.SEARCH_VOD -> searchInteractor.searchVod(query = feedData.searchQuery ?: "",
                                                               limit = limit,
                                                               offset = offset)
            FeedType.SEARCH_CATCHUP -> searchInteractor.searchCatchup(query = feedData.searchQuery ?: "",
                                                                       limit = limit,
                                                                       offset = offset)
            FeedType.SEARCH_EPG -> searchInteractor.searchEpg(query = feedData.searchQuery ?: "",
                                                               limit = limit,
                                                               offset = offset)
            FeedType.SEARCH_PERSON -> searchInteractor.searchPersons(query = feedData.searchQuery ?: "",
                                                                      limit = limit,
                                                                      offset = offset)
            // For EPG_GROUP, the searchQuery field carries the group id rather than search text
            // and is passed as epgGroupId.
            FeedType.EPG_GROUP -> searchInteractor.searchEpgGroup(epgGroupId = feedData.searchQuery ?: "",
                                                                   limit = limit,
                                                                   offset = offset)
            FeedType.SEARCH_CHANNEL -> searchInteractor.searchChannels(query = feedData.searchQuery ?: "",
                                                                        limit = limit,
                                                                        offset = offset)
            else -> throw UnsupportedOperationException()
        }

    /**
     * feedData is a constructor property, so it is already set when loadInitial runs here.
     */
    init {
        loadInitial()
    }
}

/*
 * Loads offset-paged pages for a home page channel feed by forwarding the feed id and paging
 * values to HomePageInteractor.getFeed. The init block starts loading through loadInitial.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.channel

import feedmodel.SimilarFilmsResult
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseExpirationFeedViewModel
import mds.MdsInteractor
import counters.CounterUpdateManager
import xc.HomePageInteractor

class HomePageChannelFeedViewModel(
    private val feedData: FeedData,
    private val homePageInteractor: HomePageInteractor,
    mdsInteractor: MdsInteractor,
    counterUpdateManager: CounterUpdateManager
) : BaseExpirationFeedViewModel(mdsInteractor, counterUpdateManager) {

    init {
        loadInitial()
    }

    override suspend fun loadPage(limit: String?, offset: String?): SimilarFilmsResult {
        // The flag is fixed to false for every page, and limit and offset go through as given.
        return homePageInteractor.getFeed(feedData.feedId, false, limit, offset)
    }
}

/*
 * Supplies offset-paged home page feed pages by passing the feed id, limit and offset to
 * HomePageInteractor.getFeed. The init block starts loading through loadInitial.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage

import feedmodel.SimilarFilmsResult
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseExpirationFeedViewModel
import mds.MdsInteractor
import counters.CounterUpdateManager
import xc.HomePageInteractor

class HomePageFeedViewModel(
    private val feedData: FeedData,
    private val homePageInteractor: HomePageInteractor,
    mdsInteractor: MdsInteractor,
    counterUpdateManager: CounterUpdateManager
) : BaseExpirationFeedViewModel(mdsInteractor, counterUpdateManager) {

    init {
        loadInitial()
    }

    override suspend fun loadPage(limit: String?, offset: String?): SimilarFilmsResult {
        // The second argument is always false, and null limit or offset values are passed on
        // unchanged.
        return homePageInteractor.getFeed(feedData.feedId, false, limit, offset)
    }
}

package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.channel

import bc.SimilarFilmsResult
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseExpirationFeedViewModel
import mds.MdsInteractor
import sk.CounterUpdateManager
import xc.HomePageInteractor

class HomePageChannelFeedViewModel(
    private val feedData: FeedData,
    private val homePageInteractor: HomePageInteractor,
    mdsInteractor: MdsInteractor,
    counterUpdateManager: CounterUpdateManager
) : BaseExpirationFeedViewModel(mdsInteractor, counterUpdateManager) {

    init {
        startLoading()
    }

    /**
     * Same request as the plain home page feed; limit and offset pass through as strings, with
     * false for every page.
     */
    override suspend fun loadPage(limit: String, offset: String): SimilarFilmsResult? {
        return homePageInteractor.getFeed(feedData.id, false, limit, offset)
    }
}

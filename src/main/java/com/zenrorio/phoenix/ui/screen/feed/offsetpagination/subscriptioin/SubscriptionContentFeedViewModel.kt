/*
 * Pages one subscription feed, chosen by the id and type held in feedData, through the shared
 * offset-paging base, and starts loading when the view model is built.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.subscriptioin

import bd.SubscriptionFeedInteractor
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import mds.MdsInteractor

class SubscriptionContentFeedViewModel(
    private val feedData: FeedData,
    private val interactor: SubscriptionFeedInteractor,
    mdsInteractor: MdsInteractor,
) : BaseOffsetFeedViewModel(mdsInteractor = mdsInteractor) {
    init {
        loadInitial()
    }

    /**
     * Both feedId and feedType go with each request, so every page comes from the same feed.
     */
    override suspend fun loadPage(limit: String?, offset: String?) =
        interactor.loadFeed(feedData.feedId, feedData.feedType, limit, offset)
}

/*
 * Serves two feed kinds through one view model, choosing the interactor call by the feed type in
 * feedData; limit and offset pass through unchanged, and loading starts on construction.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.default_

import feedtype.EntityFeedType as FeedType
import bd.VodCollectionInteractor
import bd.VodFeedInteractor
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import mds.MdsInteractor

class DefaultFeedViewModel(
    private val feedData: FeedData,
    private val vodFeedInteractor: VodFeedInteractor,
    private val vodCollectionInteractor: VodCollectionInteractor,
    mdsInteractor: MdsInteractor
) : BaseOffsetFeedViewModel(mdsInteractor) {

    init {
        loadInitial()
    }

    /**
     * The branch is chosen again on every page request; a feed type other than CATCH_UP or
     * VOD_COLLECTION_FEED throws UnsupportedOperationException, including during the load started
     * from init.
     */
    override suspend fun loadPage(limit: String?, offset: String?) = when (feedData.feedType) {
        // The catch-up call takes no id, so feedData.feedId is not used for this type.
        FeedType.CATCH_UP -> vodFeedInteractor.getCatchUpFeed(limit = limit, offset = offset)
        FeedType.VOD_COLLECTION_FEED -> vodCollectionInteractor.getCollectionFeed(id = feedData.feedId, limit = limit, offset = offset)
        else -> throw UnsupportedOperationException()
    }
}

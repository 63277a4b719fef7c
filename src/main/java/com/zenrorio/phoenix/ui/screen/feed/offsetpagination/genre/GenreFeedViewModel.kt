/*
 * Loads offset-paged genre feed pages. The feed type in FeedData picks which set of VOD types is
 * requested, and that set goes with the feed id, limit and offset to the feed interactor. The init
 * block starts loading through loadInitial.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.genre

import feedtype.EntityFeedType as FeedType
import feedmodel.SimilarFilmsResult
import bd.VodFeedInteractor
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import mds.MdsInteractor
import td.VodTypeInteractor

class GenreFeedViewModel(
    private val feedData: FeedData,
    private val feedInteractor: VodFeedInteractor,
    private val vodTypeInteractor: VodTypeInteractor,
    mdsInteractor: MdsInteractor
) : BaseOffsetFeedViewModel(mdsInteractor) {

    init {
        loadInitial()
    }

    override suspend fun loadPage(limit: String?, offset: String?): SimilarFilmsResult {
        // Only GENRE and SERIAL_GENRE are handled; any other feed type throws
        // UnsupportedOperationException before the feed request is made.
        return when (feedData.feedType) {
            FeedType.GENRE -> vodTypeInteractor.getGenreVodTypes()
            FeedType.SERIAL_GENRE -> vodTypeInteractor.getSerialGenreVodTypes()
            else -> throw UnsupportedOperationException()
        }.let { vodTypes -> feedInteractor.getGenreFeed(feedData.feedId, limit, offset, vodTypes) }
    }
}

/*
 * Loads the items of one VOD collection page by page, with feedData.feedId as the collection id
 * and limit and offset passed to the interactor unchanged.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.collectionItems

import bd.VodCollectionInteractor
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import mds.MdsInteractor

class CollectionItemFeedViewModel(
    private val feedData: FeedData,
    private val vodCollectionInteractor: VodCollectionInteractor,
    mdsInteractor: MdsInteractor
) : BaseOffsetFeedViewModel(mdsInteractor) {

    /**
     * The first page is requested as soon as the view model is constructed.
     */
    init {
        loadInitial()
    }

    override suspend fun loadPage(limit: String?, offset: String?) =
        vodCollectionInteractor.getCollectionItems(id = feedData.feedId, limit = limit, offset = offset)
}

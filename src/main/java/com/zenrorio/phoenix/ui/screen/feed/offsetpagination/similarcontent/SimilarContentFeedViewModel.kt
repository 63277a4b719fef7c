/*
 * Supplies the shared offset-paging feed with pages of content similar to one metadataId, and
 * starts the first load as soon as the view model is built.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.similarcontent

import bd.VodFeedInteractor
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import mds.MdsInteractor

class SimilarContentFeedViewModel(
    private val metadataId: String,
    private val vodFeedInteractor: VodFeedInteractor,
    mdsInteractor: MdsInteractor,
) : BaseOffsetFeedViewModel(mdsInteractor = mdsInteractor) {
    init {
        loadInitial()
    }

    /**
     * Limit and offset go to the interactor unchanged, including null.
     */
    override suspend fun loadPage(limit: String?, offset: String?) =
        vodFeedInteractor.getSimilarContent(metadataId, limit, offset)
}

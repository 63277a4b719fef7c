/*
 * Supplies a cursor-paged feed whose pages come from CursorFeedInteractor; the base class drives
 * paging, calls loadFeeds with the cursor to continue after, and the first load starts on
 * construction.
 */
package com.zenrorio.phoenix.ui.screen.feed.cursorpagination.favoriteVod

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.viewmodel.cursor.BaseCursorFeedViewModel
import mds.MdsInteractor
import common.AppDispatchers
import cursorfeed.CursorFeedInteractor
import paging.CursorPage

class WatchLaterVodFeedViewModel(
    private val cursorFeedInteractor: CursorFeedInteractor,
    mdsInteractor: MdsInteractor,
    dispatchers: AppDispatchers
) : BaseCursorFeedViewModel<Entity>(mdsInteractor, dispatchers) {

    init {
        loadInitial()
    }

    override suspend fun loadFeeds(after: String?): CursorPage<Entity>? {
        return cursorFeedInteractor.loadPage(after)
    }
}

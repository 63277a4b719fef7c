/*
 * Shows a cursor-paged history feed backed by WatchingHistoryInteractor and lets the user clear
 * it. Loading starts on construction through the base class. clearHistory reports its progress
 * through clearResult and, on success, reloads the feed from the start.
 */
package com.zenrorio.phoenix.ui.screen.feed.cursorpagination.watchingHistory

import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.viewmodel.cursor.BaseCursorFeedViewModel
import kotlinx.coroutines.launch
import mds.MdsInteractor
import watchhistory.WatchingHistoryInteractor
import common.AppDispatchers
import common.Resource
import common.Result
import common.SingleLiveEvent
import paging.CursorPage
import java.util.concurrent.CancellationException

class WatchingHistoryViewModel(
    private val watchingHistoryInteractor: WatchingHistoryInteractor,
    mdsInteractor: MdsInteractor,
    dispatchers: AppDispatchers
) : BaseCursorFeedViewModel<Entity>(mdsInteractor, dispatchers) {

    /**
     * Emits loading first, then either success with the interactor's Boolean result or an error
     * built by the base class's mapError.
     */
    val clearResult = SingleLiveEvent<Result<Boolean>>()

    init {
        loadInitial()
    }

    override suspend fun loadFeeds(after: String?): CursorPage<Entity>? {
        return watchingHistoryInteractor.loadPage(after)
    }

    fun clearHistory() {
        clearResult.value = Resource.loading()
        viewModelScope.launch {
            try {
                val result = watchingHistoryInteractor.clearWatchingHistory()
                clearResult.value = Resource.success(result)
                // The feed then shows what is left (nothing).
                loadInitial(false)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope stops the coroutine instead of being
                // published as a clear error.
                throw e
            } catch (e: Throwable) {
                clearResult.value = Resource.error(mapError(e))
            }
        }
    }
}

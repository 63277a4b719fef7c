/*
 * Loads the continue-watching feed page by page from watch history and, when an item is clicked,
 * resolves its player data in the background. Each click emits loading, then either a success
 * pairing the player data, which may be null, with the clicked item, or an error mapped through
 * mdsInteractor.
 */
package com.zenrorio.phoenix.ui.screen.feed.cursorpagination.continueWatching

import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.EditablePlayerData
import com.zenrorio.phoenix.viewmodel.cursor.BaseCursorFeedViewModel
import cf.ContinueWatchingPlayerDataProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import mds.MdsInteractor
import results.Result
import valvovia.HomeContinueWatchingItem as HomePageContinueWatching
import watchhistory.WatchingHistoryInteractor
import common.AppDispatchers
import common.Resource
import common.SingleLiveEvent

class ContinueWatchingFeedViewModel(
        private val watchingHistoryInteractor: WatchingHistoryInteractor,
        private val continueWatchingPlayerDataProvider: ContinueWatchingPlayerDataProvider,
        mdsInteractor: MdsInteractor,
        dispatchers: AppDispatchers
) : BaseCursorFeedViewModel<Entity>(mdsInteractor = mdsInteractor, dispatchers = dispatchers) {

    data class ContinueWatchingInfo(
            val playerData: EditablePlayerData?,
            val entity: HomePageContinueWatching
    )

    val playerDataEvent = SingleLiveEvent<Resource<ContinueWatchingInfo>>()

    init {
        /**
         * Loading starts at construction, so the first page needs no request from the screen.
         */
        loadInitial()
    }

    /**
     * Each page request goes to watch history with the cursor passed through unchanged.
     */
    override suspend fun loadFeeds(after: String?) =
            watchingHistoryInteractor.getHistory(after)

    fun onContinueWatchingClicked(item: HomePageContinueWatching) {
        // Runs on the IO dispatcher, so every emission uses postValue rather than setValue.
        viewModelScope.launch(dispatchers.io) {
            playerDataEvent.postValue(Resource.loading())

            // Cancellation is rethrown, any other failure is reported to the observers
            val data: Result<EditablePlayerData?> = try {
                Result.Success(continueWatchingPlayerDataProvider.getPlayerData(item))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.Failure(e)
            }
            if (data is Result.Success) {
                playerDataEvent.postValue(Resource.success(ContinueWatchingInfo(data.value, item)))
            }
            data.exceptionOrNull()?.let {
                // Errors pass through mdsInteractor.mapError before observers see them.
                playerDataEvent.postValue(Resource.error(mdsInteractor.mapError(it)))
            }
        }
    }

}

/*
 * Keeps a cursor-paginated feed in feedLiveData, and subclasses supply one page per loadFeeds
 * call. loadInitial fetches the first page, loadNextPage appends the page after the stored cursor,
 * and refreshAllPages re-fetches from the start until it covers the items already shown. The busy
 * flag is set when an initial load finishes and gates both refresh paths. refresh clears it, so
 * repeated refreshes wait for that reload.
 */
package com.zenrorio.phoenix.viewmodel.cursor

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.util.architecture.BaseViewModel
import common.AppDispatchers
import common.Resource
import common.Result
import common.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mds.MdsInteractor
import paging.CursorPage
import utils.FlagUtils

abstract class BaseCursorFeedViewModel<T>(
    protected val mdsInteractor: MdsInteractor,
    protected val dispatchers: AppDispatchers
):  BaseViewModel() {

    companion object {
        private val TAG = BaseCursorFeedViewModel::class.java.simpleName
    }

    /**
     * Cancelled before each refreshAllPages launch so only one reload runs at a time.
     */
    private var feedJob: Job? = null

    val feedLiveData: MutableLiveData<Result<CursorPage<T>?>> = MutableLiveData()
    val reloadEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    // Reloads pages from the start until the merged feed holds at least as many items as currently shown.
    private suspend fun loadAllPages(): CursorPage<T>? {
        var allPages: CursorPage<T>? = null
        var carousel: CursorPage<T>?
        do {
            // A null page aborts the reload, which leaves the old feed in place.
            carousel = loadFeeds(allPages?.pagination?.after)
                ?: throw Exception("Failed to load feeds page")
            allPages = mergePages(carousel, allPages)

        } while (
            allPages?.pagination?.after?.isNotEmpty() == true &&
            allPages.items.size < (feedLiveData.value?.data?.items?.size ?: -1)
        )
        return allPages
    }

    /**
     * Keeps the new page's cursor, so 20 held items plus 10 new ones give 30 items; with nothing
     * held, the new page or an empty one is returned.
     */
    private fun mergePages(cursorPage: CursorPage<T>?, allPages: CursorPage<T>?): CursorPage<T> {
        return allPages?.let {
            val items = ArrayList(it.items)
            cursorPage?.let { items.addAll(it.items) }
            CursorPage(items, cursorPage?.pagination)
        } ?: cursorPage ?: CursorPage(emptyList())
    }

    protected abstract suspend fun loadFeeds(after: String? = null): CursorPage<T>?

    fun loadInitial(shouldShowLoading: Boolean = true) {
        if (shouldShowLoading) feedLiveData.value = Resource.loading()
        viewModelScope.launch {
            try {
                val pagedFeeds = loadFeeds()
                feedLiveData.value = Resource.success(pagedFeeds)
            } catch (ex: CancellationException) {
                throw ex
            } catch (throwable: Throwable) {
                feedLiveData.value = Resource.error(mapError(throwable))
            }
            busy = true
        }
    }

    fun loadNextPage(isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            val cursor = feedLiveData.value?.data?.pagination?.after
                ?: return@launch
            isLoading(true)
            try {
                val nextPage = loadFeeds(cursor)
                feedLiveData.value = Resource.success(mergePages(nextPage, feedLiveData.value?.data))
            } catch (ex: CancellationException) {
                throw ex
            } catch (t: Throwable) {
                // Failures are only logged, so the pages already shown stay as they are.
                Log.e(TAG, "Failed to load page after: $cursor", t)
            }
            isLoading(false)
        }
    }

    protected open fun mapError(t: Throwable): Throwable = mdsInteractor.mapError(t)

    open fun refresh() {
        if (busy) {
            busy = false
            reloadEvent.value = Unit
            loadInitial(false)
        }
    }

    fun refreshAllPages() {
        if (busy) {
            FlagUtils.cancelJob(feedJob)
            feedJob = viewModelScope.launch(dispatchers.io) {
                try {
                    val result = loadAllPages()
                    // postValue is used because this runs on the io dispatcher.
                    feedLiveData.postValue(Resource.success(result))
                } catch (t: CancellationException) {
                    throw t
                } catch (t: Throwable) {
                    Log.e(TAG, "Error loading pages", t)
                }
            }
        }
    }
}

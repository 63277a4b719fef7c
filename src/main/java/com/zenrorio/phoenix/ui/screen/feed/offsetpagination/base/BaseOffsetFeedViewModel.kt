/*
 * Loads a feed page by page using limit and offset strings and publishes the growing list through
 * feedLiveData. loadInitial fetches offset 0 and sets totalCount. Each loadNextPage appends the
 * next page, and updatePagination advances loadedOffset by the page limit. buildListModel stamps
 * the current counters onto every published list. loadInitial cancels any running load and
 * loadNextPage skips while one is active, and refresh only restarts after loadInitial's coroutine
 * has finished.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import feedmodel.SimilarFilmsResult
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.paging.PagingPagination
import com.zenrorio.util.architecture.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mds.MdsInteractor
import common.Resource
import common.Result
import timber.log.Timber
import utils.cancelIfNeeded
import utils.mapMdsError
import java.util.concurrent.CancellationException

abstract class BaseOffsetFeedViewModel(
    private val mdsInteractor: MdsInteractor
) : BaseViewModel() {

    companion object {
        private val TAG = BaseOffsetFeedViewModel::class.java.simpleName
    }

    val feedLiveData = MutableLiveData<Result<SimilarFilmsResult>>()

    @Volatile
    protected var lastPageSize = 0
        private set
    @Volatile
    protected var loadedOffset = 0
        private set
    @Volatile
    protected var totalCount = 0
    /**
     * Holds the running load; loadInitial cancels it before starting, and loadNextPage does
     * nothing while it is active.
     */
    private var job: Job? = null

    /**
     * @param from newly loaded page
     * @param to current loaded list
     */
    private fun mergePaging(from: SimilarFilmsResult?, to: SimilarFilmsResult?): SimilarFilmsResult {
        // Appends the new page's items after the current list and keeps the new page's pagination,
        // so the next limit comes from the latest response. With no current list, the new page is
        // returned as is, or an empty result if both are null.
        return when {
            to != null -> {
                val fromList = from?.items?.toMutableList() ?: emptyList()
                val mergedList = to.items.toMutableList()
                mergedList.addAll(fromList)
                SimilarFilmsResult(mergedList, from?.pagination)
            }
            from == null -> {
                SimilarFilmsResult(emptyList())
            }
            else -> {
                from
            }
        }
    }

    private fun mapError(t: Throwable): Throwable {
        return mapMdsError(mdsInteractor, t)
    }

    protected fun buildListModel(loadedList: List<Entity>, serviceMessage: String? = null): SimilarFilmsResult {
        val pagination = PagingPagination(loadedOffset, totalCount, lastPageSize)
        return SimilarFilmsResult(loadedList, pagination, serviceMessage)
    }

    abstract suspend fun loadPage(limit: String? = null, offset: String?): SimilarFilmsResult

    protected fun publish(content: SimilarFilmsResult) {
        feedLiveData.value = Resource.success(buildListModel(content.items, content.serviceMessage))
    }

    /**
     * With a limit of 20, the first load moves loadedOffset from 0 to 20; the next request uses
     * limit 20 and offset 20, after which loadedOffset becomes 40.
     */
    protected open fun updatePagination(listModel: SimilarFilmsResult) {
        lastPageSize = listModel.pagination?.limit ?: 0
        loadedOffset += lastPageSize
    }

    fun loadInitial() {
        feedLiveData.value = Resource.loading()
        job.cancelIfNeeded()
        job = viewModelScope.launch {
            try {
                val listModel = loadPage(offset = "0")
                totalCount = listModel.pagination?.count ?: 0
                updatePagination(listModel)
                publish(listModel)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                feedLiveData.value = Resource.error(mapError(e))
            }
            // Set after success or error, but not after cancellation, because that path rethrows;
            // refresh checks this flag.
            busy = true
        }
    }

    fun loadNextPage(isLoading: (Boolean) -> Unit) {
        if (job?.isActive == true) {
            return
        }
        job = viewModelScope.launch {
            if (loadedOffset > totalCount || lastPageSize > totalCount) {
                return@launch
            } else {
                isLoading(true)
                val old = feedLiveData.value?.data?.items
                try {
                    val listModel = loadPage(lastPageSize.toString(), loadedOffset.toString())
                    val paging = mergePaging(listModel, feedLiveData.value?.data)
                    updatePagination(paging)
                    feedLiveData.value = Resource.success(buildListModel(paging.items))

                    isLoading(false)
                    // If the merged list did not grow and items remain, the job is cleared so the
                    // active-job guard lets the recursive call fetch the following offset.
                    if (old != null && paging.items.size == old.size) {
                        if (loadedOffset < totalCount) {
                            job = null
                            loadNextPage(isLoading)
                        }
                    }

                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // On failure feedLiveData keeps its previous list and the counters are
                    // unchanged, so a later call retries the same offset.
                    Timber.tag(TAG).e(e, "Failed to load page offset: ${loadedOffset}")
                    isLoading(false)
                }
            }
        }
    }

    fun refresh() {
        if (busy) {
            busy = false
            lastPageSize = 0
            loadedOffset = 0
            totalCount = 0
            loadInitial()
        }

    }
}

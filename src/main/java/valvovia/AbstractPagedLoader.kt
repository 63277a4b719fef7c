/*
 * Loads results page by page in a view-model scope and publishes the growing merged list through
 * resultState. reload shows a loading state, cancels any running job and starts over, while load
 * starts a page only when no job is active. Each page comes from the subclass's fetchPage and is
 * appended to the current data by mergeResults. loadedPageCount and requestedPageCount then
 * advance from the paging limit the page returns.
 */
package valvovia

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Класс, инкапсулирующий логику пейджинговой загрузки данных.
 * Потомки имплементируют метод [fetchPage], который загружает одну страницу
 * результатов.
 * State содержит данные типа [EntityListModel]<[AdResult]>
 */
abstract class AbstractPagedLoader(
    val errorMapper: ErrorMapper
) : BaseViewModel() {
    val resultState: MainThreadLiveData<EntityListModel<AdResult>> = MainThreadLiveData()

    /**
     * The one running load coroutine: load skips while it is active, and reload cancels it.
     */
    var currentJob: Job? = null

    @Volatile
    var loadedPageCount: Int = 0

    @Volatile
    var requestedPageCount: Int = 0

    @Volatile
    var totalPageCount: Int = 0

    var isStarted: Boolean = false

    init {
        this::class.simpleName
    }

    abstract suspend fun fetchPage(offset: String, limit: String): AdResult

    fun reload() {
        resultState.setValue(StateFactory2.loading())
        currentJob?.cancel(null)
        currentJob = ResponseMapper.getOrCreateViewModelScope(this).launch {
            loadPageSuspend { }
        }
    }

    fun load(callback: (Boolean) -> Unit) {
        val h = currentJob
        if (h != null && h.isActive) {
            return
        }
        currentJob = ResponseMapper.getOrCreateViewModelScope(this).launch {
            loadPageSuspend(callback)
        }
    }

    suspend fun loadPageSuspend(callback: (Boolean) -> Unit) {
        // Once either counter exceeds totalPageCount this returns without calling back; with all
        // three at zero the fetch still runs.
        if (requestedPageCount > totalPageCount || loadedPageCount > totalPageCount) {
            return
        }
        callback.invoke(true)
        val string = loadedPageCount.toString()
        val string2 = requestedPageCount.toString()
        // Item list from before the merge, used below to tell whether the new page added anything.
        val list = resultState.getValue()?.data?.items
        val result: Result<AdResult> = try {
            val page = fetchPage(string, string2)
            Result.success(mergeResults(page, resultState.getValue()?.data))
        } catch (e: CancellationException) {
            throw e
        } catch (e2: Throwable) {
            Result.failure(e2)
        }
        if (result.isSuccess) {
            val adResult = result.getOrThrow()
            // Example: with both counters at 0 and a page whose paging limit is 20, both counters
            // become 20, so the next call fetches with offset "20" and limit "20".
            this.loadedPageCount = adResult.paging?.limit ?: 0
            this.requestedPageCount += this.loadedPageCount
            this.resultState.setValue(
                StateFactory2.success(
                    AdResult(adResult.items, CreditRole(this.requestedPageCount, this.totalPageCount, this.loadedPageCount), null)
                )
            )
            // The merged list did not grow: the page was empty, so request the next one
            if (list != null && adResult.items.size == list.size && this.requestedPageCount < this.totalPageCount) {
                loadPageSuspend(callback)
            }
            callback.invoke(false)
        } else {
            callback.invoke(false)
        }
    }

    fun reset() {
        if (isStarted) {
            this.isStarted = false
            this.loadedPageCount = 0
            this.requestedPageCount = 0
            this.totalPageCount = 0
            reload()
        }
    }

    companion object {
        @JvmStatic
        fun mergeResults(newResult: AdResult?, oldResult: AdResult?): AdResult {
            if (oldResult != null) {
                val items = oldResult.items.toMutableList()
                val newItems = newResult?.items
                if (newItems != null) {
                    items.addAll(newItems)
                }
                // Old items come first, and the new page's paging replaces the old one. With no
                // old result the new one is returned as is, or an empty result when both are null.
                return AdResult(items, newResult?.paging)
            }
            return newResult ?: AdResult(emptyList())
        }
    }
}

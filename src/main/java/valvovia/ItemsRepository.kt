package valvovia

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.util.architecture.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class ItemsRepository(
    internal val repository: ItemsDataSource,
    av: AnalyticsTracker,
) : BaseViewModel() {
    val data = MainThreadLiveData<State<List<CategoryItem2>>>()
    @Volatile
    private var pageOffset = 0
    @Volatile
    private var pageLimit = 0
    @Volatile
    private var itemCount = 0

    companion object {
        private val TAG = ItemsRepository::class.simpleName
        const val INITIAL_PAGE = 0
    }

    init {
        // The initial state is set before the first load starts, so observers see it first.
        data.setValue(StateFactory2.initialState())
        viewModelScope.launch {
            retrieveCategories("", INITIAL_PAGE.toString())
        }
    }

    suspend fun loadItems(
        categoryId: String,
        page: String,
    ): List<CategoryItem2> {
        val items = repository.fetch(categoryId, page)

        val updatedItems = items.items
        // The page is compared as text, so only exactly "0" resets the counters.
        val isFirstPage = page == INITIAL_PAGE.toString()

        pageLimit = items.pagination?.limit ?: 0
        // The server's row count: the scroll listener's rule asks for more while fewer are loaded.
        pageOffset = items.pagination?.count ?: 0
        // Resets on the first page, otherwise accumulates: 20 then 20 more gives 40. The
        // prefetched leading item and later filtering are not counted.
        itemCount = if (isFirstPage) updatedItems.size else itemCount + updatedItems.size

        if (isFirstPage) {
            // The first page gets an extra leading item; failing to load it is ignored
            val firstItem = try {
                repository.prefetchFirstPage()
            } catch (ce: CancellationException) {
                throw ce
            } catch (_: Throwable) {
                null
            }
            if (firstItem != null) {
                updatedItems.add(0, firstItem)
            }
        }

        // Every item is resolved, including ones the filter below then drops.
        prefetchAdIndexes(updatedItems)
        return updatedItems.filter { it.items.isNotEmpty() }
    }

    suspend fun prefetchAdIndexes(events: List<CategoryItem2>) {
        // Items resolve concurrently; awaitAll rethrows the first failure.
        events.map { event ->
            viewModelScope.async {
                event.resolveItem(this@ItemsRepository)
            }
        }.awaitAll()
    }

    /** What the series screen shows: [data]. */
    val uiState: LiveData<State<List<CategoryItem2>>> get() = data

    /** Pull to refresh: the first page again. */
    fun reset() {
        data.value = State.Loading(true)
        viewModelScope.launch { retrieveCategories("", INITIAL_PAGE.toString()) }
    }

    /** The next page while the server has more rows than are loaded; [readyState] is loading meanwhile. */
    fun loadNextPage(readyState: ReadyState) {
        if (!(itemCount < pageOffset && pageLimit <= pageOffset)) return
        readyState.loading = true
        viewModelScope.launch { retrieveCategories(pageLimit.toString(), itemCount.toString()) }
            .invokeOnCompletion { readyState.loading = false }
    }

    /** A page of rows ([limit] from [offset]) into [data]: the first page replaces the rows, a later one is added; a failure shows the error. */
    private suspend fun retrieveCategories(limit: String, offset: String) {
        val shown = (data.value as? State.Data)?.content.orEmpty()
        data.value = try {
            val rows = loadItems(limit, offset)
            State.Data(if (offset == INITIAL_PAGE.toString()) rows else shown + rows)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            State.Error(e)
        }
    }
}

/*
 * Builds the list of rows shown to the user. loadPage fetches one page, may put the recommendation
 * row in it, fills each row through fetchAll, then filters and sorts it in prepareItems.
 * refreshItems instead swaps the personal rows through filterKnownItems before the same
 * preparation. The counters written by loadPage are shared, and loadState is also sent as the
 * section id when personal rows must be fetched again. pendingJob carries a background collection
 * from one prepareItems call to the next.
 */
package valvovia

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

// Loads the content rows page by page, keeps the paging counters and refreshes
// the personal rows (continue watching, favourite channels, user recommendations).
class ContentRowsLoader(
    val config: AppConfig,
    val repository: RecommendedSource,
    val sessionSource: EpgRemoteSource,
    val storage: FavoriteChannelRepository,
    val logger: VitrineRepository,
    val errorReporter: ErrorReporter,
    val preferences: NetworkErrorMapper,
    val contentSource: ContentSource2,
    val dispatchers: AnalyticsTracker,
) : BaseViewModel() {

    /**
     * Starts as LoadingState; row lists from the forced wait in prepareItems are later written
     * here.
     */
    val stateFlow = MutableStateFlow<Any>(LoadingState)

    val loadQueue = Channel<CategoryItem?>(1)
    val updateQueue = Channel<CategoryItem?>(1)

    @Volatile var totalItems = 0
    @Volatile var pageSize = 0
    @Volatile var loadState = 0

    var isRefreshing = false
    var firstRowState: RowState? = null
    var lastRowState: RowState? = null

    init {
        loadState = 0
        viewModelScope.launch { }
    }

    /**
     * Mutates items in place: personal rows are refreshed, then the list is replaced by the
     * prepared rows, with force set so an empty result waits for updates.
     */
    suspend fun refreshItems(items: ArrayList<CategoryItem>) {
        filterKnownItems(items)
        val prepared = prepareItems(items, true)
        items.clear()
        items.addAll(prepared)
    }

    /**
     * The boolean tells the repository whether the row is a recommendation row; the last two
     * arguments are passed as null.
     */
    suspend fun loadFirstItem(item: CategoryItem) =
        repository.loadRecommendation(item.id, item.type == VodType.Recommendation, null, null)
            .items.toMutableList()

    // Loads the content of every row in parallel and waits for all of them
    suspend fun fetchAll(rows: ArrayList<CategoryItem>) {
        // Each row's items are replaced by its first load on the IO dispatcher; awaitAll fails if
        // any load fails.
        val jobs = rows.map { row ->
            viewModelScope.async(dispatchers.io) { row.items = loadFirstItem(row) }
        }
        awaitAll(*jobs.toTypedArray())
    }

    suspend fun loadPage(sectionId: String, categoryId: String): List<CategoryItem> {
        val orientationResult = repository.loadContentPage(sectionId, categoryId, config.contentPageId)
        val firstPage = categoryId == "0"
        // Both counters fall back to 0 when the page has no pageInfo.
        totalItems = orientationResult.pageInfo?.total ?: 0
        pageSize = orientationResult.pageInfo?.pageSize ?: 0
        if (firstPage) {
            // Running item count: the first page resets it and each later page adds to it, so
            // pages of 20 and then 15 items leave 35.
            loadState = orientationResult.items.size
        } else {
            loadState += orientationResult.items.size
        }
        if (firstPage) {
            // The recommendation row is put in front of the first page when it loads
            val recommendation = try {
                Result.success(repository.loadRecommendationRow(config.recommendationId))
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops; any other failure just
                // leaves the row out.
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // Added only on success and when the id is non-empty; prepareItems later sorts by
            // position, so that field sets its final place.
            recommendation.onSuccess { row ->
                if (row.id.length > 0) {
                    row.type = VodType.Recommendation
                    orientationResult.items.add(0, row)
                }
            }
        }
        // Runs after the insert so the recommendation row's items are loaded too.
        fetchAll(orientationResult.items)
        return prepareItems(orientationResult.items, firstPage)
    }

    // Replaces the personal rows in the list with fresh copies
    suspend fun filterKnownItems(items: MutableList<CategoryItem>) {
        val category = items.filter { row ->
            categoryHandlers.keys.contains(row.type)
        }
        // Reuse needs as many personal rows as there are handler keys, three here; otherwise they
        // are fetched again from page "0" with loadState as the section id.
        val reusable = if (category.size == categoryHandlers.size) category else null
        val fresh = if (reusable != null) {
            // The copies keep fetchAll from overwriting items on the rows still held in the
            // caller's list.
            reusable.mapTo(ArrayList(reusable.size)) { row -> row.copy() }
        } else {
            val page = repository.loadContentPage(loadState.toString(), "0", config.contentPageId)
            page.items.filterTo(ArrayList()) { row ->
                categoryHandlers.keys.contains(row.type)
            }
        }
        fetchAll(fresh)
        // Old personal rows are removed and the fresh ones appended at the end; the sort in
        // prepareItems sets their order.
        items.removeAll { row -> categoryHandlers.keys.contains(row.type) }
        items.addAll(fresh)
    }

    suspend fun prepareItems(items: List<CategoryItem>, force: Boolean): List<CategoryItem> {
        val category = ArrayList<CategoryItem>(items.size)
        for (item in items) {
            // Rows without items are dropped, whatever their type.
            if (item.items.isEmpty()) {
                continue
            }
            // Recommendation rows skip these checks and keep their type; other rows take the type
            // of their first item.
            if (item.type != VodType.Recommendation) {
                if (!hasSupportedItems(item.items)) {
                    continue
                }
                val category2 = VodType.fromType(item.items.first().type)
                // Only the row types that can be shown are kept
                when (category2.ordinal) {
                    // A row whose derived type ordinal is not in this set is dropped.
                    12, 14, 15, 16, 17, 18, 19, 27, 33 -> Unit
                    else -> continue
                }
                item.type = category2
            }
            category.add(item)
        }
        category.sortWith(compareBy<CategoryItem> { it.position })
        // Any collection left from an earlier forced wait is cancelled on every call.
        pendingJob?.cancel(null)
        // With force false an empty list is returned as it is.
        if (category.isNotEmpty() || !force) {
            return category
        }
        // Nothing to show yet: wait for the first rows and keep collecting updates
        val (rows, job) = awaitFirstAndCollect(
            repository.observeRows().filterNotNull(),
            viewModelScope,
        ) { updated -> stateFlow.value = updated }
        // Stored so the next prepareItems call cancels it.
        pendingJob = job
        return rows
    }

    /**
     * Only the keys are read here; they mark the personal rows that filterKnownItems replaces.
     */
    val categoryHandlers: Map<VodType, (suspend (CategoryItem) -> Any?)?> = mapOf(
        VodType.HomePageContinueWatching to { item -> item },
        VodType.FavoriteChannels to { item -> item },
        VodType.UserRecommendation to { item -> item },
    )

    var pendingJob: Marker3? = null

    companion object {
        private val TAG = ContentRowsLoader::class.simpleName
    }
}

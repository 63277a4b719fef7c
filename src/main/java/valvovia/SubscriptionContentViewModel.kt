/*
 * Loads a subscription's feed rows through SubscriptionFeedInteractor in pages of PAGE and
 * publishes them as State on uiState. refresh, which also runs from init, starts again at offset
 * 0. loadNextPage goes on from offset. loadPage is the only place that moves the counters and
 * replaces or adds to rows.
 */
package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bd.SubscriptionFeedInteractor
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel
import kotlinx.coroutines.launch
import mds.MdsInteractor
import utils.mapMdsError
import java.util.concurrent.CancellationException

/**
 * The subscription contents screen's rows: the feeds of subscription [code], page by page
 * ([loadedCount] of [totalCount] loaded, the next page from [offset]).
 */
class SubscriptionContentViewModel(
    private val code: String,
    private val interactor: SubscriptionFeedInteractor,
    private val mdsInteractor: MdsInteractor,
) : ViewModel() {
    val uiState = MutableLiveData<State<List<HomePageFeedModel>>>()
    var loadedCount = 0
    var totalCount = 0
    var offset = 0
    private val rows = ArrayList<HomePageFeedModel>()

    init {
        refresh()
    }

    /** The first page again (pull to refresh, retry). */
    fun refresh() {
        // isRefresh is true only when rows are already shown.
        uiState.value = State.Loading(isRefresh = rows.isNotEmpty())
        viewModelScope.launch { loadPage(0) }
    }

    /** The next page, while the server has more rows. */
    fun loadNextPage(isLoading: (Boolean) -> Unit) {
        // No page loads once every row is in, or while a refresh is running. For example, with
        // loadedCount 20 and totalCount 25 a page loads; it brings 5 rows, so loadedCount becomes
        // 25 and later calls stop.
        if (loadedCount >= totalCount || offset > totalCount || uiState.value is State.Loading) return
        isLoading(true)
        viewModelScope.launch { loadPage(offset); isLoading(false) }
    }

    private suspend fun loadPage(from: Int) {
        val page = try {
            interactor.loadFeeds(code, PAGE.toString(), from.toString())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // The counters stay as they were, so refresh can try again.
            uiState.value = State.Error(mapMdsError(mdsInteractor, e))
            return
        }
        // Only a load from 0 replaces the rows; later pages are added to them.
        if (from == 0) rows.clear()
        rows += page.items.filter { it.items.isNotEmpty() }
        // This counts the page's items before empty feeds are filtered out. So a 10-item page from
        // 10 gives offset 20, even if it adds only 8 rows.
        loadedCount = from + page.items.size
        offset = loadedCount
        // Without pagination the total equals the loaded count, so loadNextPage stops.
        totalCount = page.pagination?.count ?: loadedCount
        uiState.value = State.Data(rows.toList())
    }

    companion object {
        const val PAGE = 10
    }
}

package valvovia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel
import com.zenrorio.util.architecture.BaseViewModel
import feedtype.EntityFeedType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import xc.HomePageInteractor

/**
 * The series section's rows: the content server's "serials" feeds (or another [section]'s), page
 * by page, each with its first page of cards (the home screen's [HomePageInteractor]); rows without cards are left out.
 * The first page loads when made; [reset] loads it again, [loadNextPage] appends the next one.
 */
open class SeriesCategoriesViewModel(
    private val homePageInteractor: HomePageInteractor,
    private val section: String = HomePageInteractor.SERIALS_SECTION,
    /** The type a row takes, so its header opens the section's feed screen (FeedActivity). */
    private val rowType: EntityFeedType = EntityFeedType.SERIES,
) : BaseViewModel() {
    private val state = MutableLiveData<State<List<HomePageFeedModel>>>()
    val uiState: LiveData<State<List<HomePageFeedModel>>> = state
    private val rows = ArrayList<HomePageFeedModel>()
    /** Offset of the next page of feeds; null when the server has no more. */
    private var nextOffset: Int? = 0
    private var job: Job? = null

    init {
        reset()
    }

    fun reset() {
        job?.cancel()
        rows.clear()
        nextOffset = 0
        load(isRefresh = true)
    }

    /** Loads the next page unless one is loading or none is left; [readyState] tells when it is done. */
    fun loadNextPage(readyState: ReadyState) {
        if (job?.isActive == true || nextOffset == null) return
        readyState.loading = true
        load(isRefresh = false).invokeOnCompletion { readyState.loading = false }
    }

    private fun load(isRefresh: Boolean): Job {
        state.value = State.Loading(isRefresh)
        return viewModelScope.launch {
            state.value = try {
                val page = homePageInteractor.loadCategories(PAGE.toString(), nextOffset.toString(), section)
                page.items.forEach {
                    it.items = homePageInteractor.loadFeedEntities(it.id, it.type == EntityFeedType.RECOMMENDATION).items
                    it.type = rowType
                }
                rows += page.items.filter { it.items.isNotEmpty() }
                nextOffset = page.pagination?.let { p -> (p.offset + p.limit).takeIf { it < p.count } }
                State.Data(ArrayList(rows))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                State.Error(e)
            }
        }.also { job = it }
    }

    private companion object {
        const val PAGE = 10
    }
}

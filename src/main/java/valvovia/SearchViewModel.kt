package valvovia

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.viewmodel.NothingFoundException
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.util.architecture.BaseViewModel
import common.SingleLiveEvent
import content.SearchInteractor
import feedmodel.SimilarFilmsResult
import feedtype.EntityFeedType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mds.MdsInteractor

/**
 * The search screen: a search for a query loads every section in parallel and shows those that
 * found something ([uiState]); [messageEvent] tells the search analytics what was shown,
 * [actionEvent] asks each minute to drop EPG results that have started, [queryState] asks for the
 * no-connection dialog.
 */
class SearchViewModel(
    private val searchInteractor: SearchInteractor,
    private val mdsInteractor: MdsInteractor,
    private val context: Context,
) : BaseViewModel() {

    val uiState = MutableLiveData<ContentHolder<SearchResult>>()
    val messageEvent = SingleLiveEvent<LogSearchQueryData>()
    val actionEvent = MutableLiveData<Boolean>()
    val queryState = SingleLiveEvent<Boolean>()
    var job: Job? = null

    private val sections: List<Pair<EntityFeedType, suspend (String) -> SimilarFilmsResult>> = listOf(
        EntityFeedType.SEARCH_VOD to { q -> searchInteractor.searchVod(q, SECTION_SIZE, "0") },
        EntityFeedType.SEARCH_PERSON to { q -> searchInteractor.searchPersons(q, SECTION_SIZE, "0") },
        EntityFeedType.SEARCH_CATCHUP to { q -> searchInteractor.searchCatchup(q, SECTION_SIZE, "0") },
        EntityFeedType.SEARCH_EPG to { q -> searchInteractor.searchEpg(q, SECTION_SIZE, "0") },
        EntityFeedType.SEARCH_CHANNEL to { q -> searchInteractor.searchChannels(q, SECTION_SIZE, "0") },
    )

    /** The title of each section's row (and of its whole list, opened from the row). */
    private val titles = mapOf(
        EntityFeedType.SEARCH_VOD to R.string.search_section_vod,
        EntityFeedType.SEARCH_PERSON to R.string.search_section_persons,
        EntityFeedType.SEARCH_CATCHUP to R.string.search_section_catchup,
        EntityFeedType.SEARCH_EPG to R.string.search_section_epg,
        EntityFeedType.SEARCH_CHANNEL to R.string.search_section_channels,
    )

    /** Searches for [query]; a newer search replaces one still running. */
    fun search(query: String) {
        job?.cancel()
        uiState.value = ContentHolder(loading = true)
        job = viewModelScope.launch {
            // A section whose request fails is left out, like one that found nothing.
            val found = sections.mapIndexed { position, (type, load) ->
                async {
                    val page = try {
                        load(query)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        return@async Result.failure<HomePageFeedModel>(e)
                    }
                    Result.success(HomePageFeedModel(id = type.name, title = context.getString(titles.getValue(type)), position = position, type = type,
                        items = page.items, pagination = null))
                }
            }.map { it.await() }
            val shown = found.mapNotNull { it.getOrNull() }.filter { it.items.isNotEmpty() }
            if (shown.isEmpty()) {
                // Only when every section failed is the search itself reported as failed.
                val error = found.takeIf { all -> all.all { it.isFailure } }?.first()?.exceptionOrNull()?.let { mdsInteractor.mapError(it) }
                if (error is NoInternetException) queryState.value = true
                messageEvent.value = LogSearchQueryData(SearchStatisticsEvent.EmptyResultShow, query)
                uiState.value = ContentHolder(error = error ?: NothingFoundException("Nothing Found"))
                return@launch
            }
            messageEvent.value = LogSearchQueryData(SearchStatisticsEvent.SearchResultShow, query)
            uiState.value = ContentHolder(data = SearchResult(shown, query))
            if (shown.any { it.type == EntityFeedType.SEARCH_EPG }) {
                while (true) {
                    delay(EPG_CHECK_MS)
                    actionEvent.value = true
                }
            }
        }
    }

    private companion object {
        const val SECTION_SIZE = "20"
        const val EPG_CHECK_MS = 60_000L
    }
}

/*
 * Searches through the SearchViewModel that Koin provides, over MdsBackend's catalogue. The helper
 * waits for the first state that is not loading, then the test checks its sections and item
 * titles, or its error, together with the statistics event the model emitted.
 */
package valvovia

import com.zenrorio.phoenix.viewmodel.NothingFoundException
import feedtype.EntityFeedType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The search screen's model as the App's Koin joins it, over the local backend's catalogue. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    @get:Rule
    val mds = MdsBackend()

    /**
     * Polls up to 200 times at 50 ms and returns the first state that is not loading, together
     * with the message event current at that moment. If none arrives it raises "no result".
     */
    private fun search(query: String): Pair<ContentHolder<SearchResult>, LogSearchQueryData?> {
        val viewModel = GlobalContext.get().get<SearchViewModel>()
        viewModel.search(query)
        repeat(200) {
            ShadowLooper.idleMainLooper()
            viewModel.uiState.value?.takeUnless { it.loading }?.let { return it to viewModel.messageEvent.value }
            Thread.sleep(50)
        }
        error("no result")
    }

    @Test
    fun aQueryListsTheMatchingItemsBySection() {
        val (state, event) = search("storm")
        val sections = state.data!!.items
        // A match yields exactly one VOD section, whose titles must appear in the given order.
        assertEquals(listOf(EntityFeedType.SEARCH_VOD), sections.map { it.type })
        assertEquals("Фильмы и сериалы", sections[0].title)
        assertEquals(listOf("Harbour Street", "The Northern Lighthouse", "The Quiet Witness"), sections[0].items.map { (it as com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity).title })
        // A shown result emits SearchResultShow carrying the query.
        assertEquals(LogSearchQueryData(SearchStatisticsEvent.SearchResultShow, "storm"), event)
    }

    @Test
    fun aQueryThatFindsNothingShowsNothingFound() {
        val (state, event) = search("zzzz")
        // A query matching nothing leaves a NothingFoundException as the state's error and emits
        // EmptyResultShow.
        assertTrue(state.error is NothingFoundException)
        assertEquals(SearchStatisticsEvent.EmptyResultShow, event!!.event)
    }
}

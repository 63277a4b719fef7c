/*
 * Drives SearchActivity under Robolectric against a local Mds backend. Typing a query fills a list
 * of section rows, each a titled inner list, and clearing the field brings back the start hint.
 * search types the query, polls until the adapter has items, then measures and lays out the list
 * at 1080 by 3000 so its rows exist as children. The other tests cover four more paths. They call
 * the search feed view model from Koin directly, follow the intents started by a person, by a row
 * title and by the filter button, and open an EPG result while the Mds address is unreachable and
 * again after it is restored.
 */
package com.zenrorio.phoenix.ui.screen.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.IntentCompat
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.search.SearchFeedViewModel
import com.zenrorio.phoenix.ui.screen.filters.FiltersActivity
import com.zenrorio.phoenix.ui.screen.person.PersonDetailsActivity
import com.zenrorio.tricoloronline.mobile.R
import feedtype.EntityFeedType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import valvovia.ApiConfig
import valvovia.ChannelImpl
import valvovia.ConnectivityChecker
import valvovia.StartParam
import valvovia.MdsBackend
import valvovia.ProgramEntity
import valvovia.Repository
import valvovia.SearchFragment
import valvovia.awaitMain
import valvovia.texts

/** The search screen against the local backend: a query lists the sections that hold it; emptying the field goes back to the start text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SearchScreenTest {
    /**
     * The rule serves the Mds data that search results and programme loads come from.
     */
    @get:Rule
    val mds = MdsBackend()

    /** The search screen with [query] typed; its result rows once shown. */
    private fun search(query: String): Pair<SearchActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.categoriesRecyclerView)
        activity.findViewById<EditText>(R.id.searchEditText).setText(query)
        // return@repeat ends only the current round, so once items exist the rest of the 200
        // rounds just idle without sleeping.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((rows.adapter?.itemCount ?: 0) > 0) return@repeat
            Thread.sleep(20)
        }
        // A forced measure and layout turns the adapter's items into child views that getChildAt
        // and texts can reach.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 3000)
        return activity to rows
    }

    @Test
    fun aQueryListsWhatHoldsItAndAnEmptyFieldShowsTheStartText() {
        val (activity, rows) = search("lighthouse")
        val field = activity.findViewById<EditText>(R.id.searchEditText)
        // Both the found title and its section heading must be present. On failure the message
        // lists every text.
        assertTrue(texts(rows).toString(), "The Northern Lighthouse" in texts(rows) && "Фильмы и сериалы" in texts(rows))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.initialHint).visibility)

        field.setText("")
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing the field empties the results.
        assertEquals(0, rows.adapter!!.itemCount)
        // It also shows the start hint again.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.initialHint).visibility)
    }

    @Test
    fun aChannelOfTheLineUpIsFoundByItsName() { // SearchRepository.searchLocal
        val (_, rows) = search("first lo")
        // The channel section appears with the matching channel for a partial name.
        assertTrue(texts(rows).toString(), "Телеканалы" in texts(rows) && "First Local" in texts(rows))
    }

    /** The channels' whole list asks its next page (limit, offset) past the few channels found: that page is empty. */
    @Test
    fun aChannelSearchPagedPastItsMatchesGivesAnEmptyPage() { // SearchRepository.searchLocal
        // Builds the channel section's feed straight from Koin, with the same query the search
        // screen would pass.
        val feed = GlobalContext.get().get<SearchFeedViewModel> { parametersOf(FeedData("", "Телеканалы", EntityFeedType.SEARCH_CHANNEL, searchQuery = "first lo")) }
        // Limit and offset are both 20. The channels found number fewer than 20, so the page after
        // them has no items.
        assertEquals(emptyList<Any>(), runBlocking { feed.loadPage("20", "20") }.items)
    }

    @Test
    fun aPersonFoundOpensThePersonAndTheRowsArrowItsWholeListUnderItsTitle() {
        val (activity, rows) = search("orlova")
        // The first card in the first row, which for this query is a person.
        rows.getChildAt(0).findViewById<RecyclerView>(R.id.feedRecyclerView).getChildAt(0).performClick()
        val person = shadowOf(activity).nextStartedActivity
        assertEquals(PersonDetailsActivity::class.java.name, person.component!!.className)

        (rows.getChildAt(0).findViewById<View>(R.id.feedTitle).parent as View).performClick()
        // Tapping the row title's parent starts an activity that carries the row's FeedData under
        // feed_key.
        val feed = IntentCompat.getParcelableExtra(shadowOf(activity).nextStartedActivity, "feed_key", FeedData::class.java)!!
        // The opened list keeps the section title and the query.
        assertEquals("Персоны" to "orlova", feed.feedTitle to feed.searchQuery)
    }

    @Test
    fun aQueryThatFindsNothingSaysSoAndTheFilterButtonOpensTheFilters() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.searchEditText).setText("zzzz")
        val message = activity.findViewById<TextView>(R.id.errorTitle)
        // Polls until the error title is shown.
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (message.isShown) return@repeat; Thread.sleep(20) }
        assertEquals(activity.getString(R.string.search_nothing_found), message.text.toString())

        activity.findViewById<View>(R.id.filterButton).performClick()
        assertEquals(FiltersActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** An EPG result's card opens once its programme is loaded; a load without Mds is done again when the connection is back. */
    @Test
    fun anEpgResultsCardOpensWithItsDescriptionLoadedAgainOnceTheConnectionIsBack() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // The activity holds exactly one SearchFragment.
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        val koin = GlobalContext.get()
        val now = Instant.now()
        // Takes the first programme on channel 101 in the next hour from the repository, so the
        // card has a real programme to load.
        val aired = runBlocking { koin.get<Repository>().fetchBetween("101", now, now.plusSeconds(3600)) }.first()
        // The found entity reuses that programme's id and name on channel 101, with the remaining
        // fields left empty.
        val found = ProgramEntity(aired.id, aired.name, 0, aired.id, aired.id, "101", ChannelImpl("101", name = "First Local"),
            null, null, null, null, null)
        val config = koin.get<ApiConfig>()
        // Points Mds at port 1 on the local host, where the load cannot connect.
        config.startParams.set(mapOf(StartParam.MDS_URL to "http://127.0.0.1:1/mds/"))
        screen.openEntity(found)
        shadowOf(Looper.getMainLooper()).idle()
        // The real sleep gives the failing load time to run off the main thread. No programme card
        // may be open after it.
        Thread.sleep(300)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("EventDetailDialogFragment"))

        // The real Mds address is restored before the app is told the connection is back.
        config.startParams.set(mapOf(StartParam.MDS_URL to "${mds.backend.baseUrl}/mds/"))
        // Asking the connectivity checker to look again is what sets off the retry.
        runBlocking { koin.get<ConnectivityChecker>().updateConnectionState() }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the retry's next look at the connection
        awaitMain("no programme card") { activity.supportFragmentManager.findFragmentByTag("EventDetailDialogFragment") != null }
        // The loaded description was written into the same entity that was passed in.
        assertEquals(aired.description, found.description)
    }
}

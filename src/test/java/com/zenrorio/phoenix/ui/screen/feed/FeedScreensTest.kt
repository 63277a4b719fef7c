/*
 * Opens FeedActivity with a FeedData extra under feed_key and reads the cards it shows from the
 * MdsBackend rule's catalogue. cards idles the main looper until the list's adapter holds the
 * expected count. It then measures and lays out the RecyclerView at a fixed size so its rows are
 * bound, and collects their non-empty texts. Each test picks a feed type (home row, filter result,
 * search, person role or programme group) and checks titles and their order. The filter test fills
 * the Koin FiltersParameterHolder before opening and changes the ordering through a fragment
 * result.
 */
package com.zenrorio.phoenix.ui.screen.feed

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.tricoloronline.mobile.R
import feedtype.EntityFeedType
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.zenrorio.phoenix.core.model.api.filter.FilterConfiguration
import com.zenrorio.phoenix.core.model.api.filter.FilterConfigurationValue
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.result.FilterFeedResultFragment
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterHolder
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.MdsBackend
import valvovia.texts

/** Feed screens opened as a home row's "all" opens them (FeedActivity with the row's feed), against the local backend's catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedScreensTest {
    /**
     * The rule supplies the local backend whose catalogue every feed reads.
     */
    @get:Rule
    val mds = MdsBackend()

    private fun open(feed: FeedData): FeedActivity {
        // The FeedData is passed as the feed_key extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedActivity::class.java).putExtra("feed_key", feed)
        return Robolectric.buildActivity(FeedActivity::class.java, intent).setup().get()
    }

    /** The shown cards' titles once the list has [count] cards. */
    private fun cards(activity: FeedActivity, count: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Idles the looper and waits 20 ms between checks, for up to 200 rounds. It does not fail
        // when the count never arrives; the caller's asserts then compare whatever is shown.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) >= count) return@repeat
            Thread.sleep(20)
        }
        // An exact 1080 by 4000 pixel measure and layout binds the rows without a window, with
        // room for the cards under test.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // texts returns the list's texts in view order, and the empty ones are dropped.
        return texts(list).filter { it.isNotEmpty() }
    }

    @Test
    fun aHomeRowsAllShowsTheWholeFeed() {
        // Expects five cards, including two known titles; containsAll ignores their order.
        val activity = open(FeedData("f-popular", "Popular now", EntityFeedType.HOME_PAGE_IP_VOD))
        val shown = cards(activity, 5)
        assertEquals("Popular now", activity.findViewById<Toolbar>(R.id.feedToolbar).title)
        assertEquals(5, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // The shown titles serve as the failure message.
        assertEquals(shown.toString(), true, shown.containsAll(listOf("Paper Dragons", "The Northern Lighthouse")))
    }

    @Test
    fun aFilterResultListsTheChosenGenreAndAnotherOrderingReordersIt() {
        val byName = OrderingConfiguration("By name", "name", 1)
        // The holder is filled before the activity opens: a genre filter with Comedy chosen, and
        // ordering by name selected.
        GlobalContext.get().get<FiltersParameterHolder>().parameters = listOf(
            FiltersParameterItem.MultipleChoiceFilter(FilterConfiguration("Genre", "multiple", "genre", "genre", emptyList()), listOf(FilterConfigurationValue("g-comedy", "Comedy"))),
            FiltersParameterItem.OrderingParameter(listOf(byName), byName),
        )
        // A FILTER_RESULT feed with no title; its list follows the holder's parameters.
        val activity = open(FeedData(feedTitle = "", feedType = EntityFeedType.FILTER_RESULT))
        assertEquals(listOf("Grandma on Skates", "Little Inventors", "Summer in Tbilisi"), cards(activity, 3))
        // The result fragment is the first child of the navigation host.
        val fragment = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager.fragments[0] as FilterFeedResultFragment
        fragment.showOrderingSheet()
        // Delivers the chosen ordering under the request and result keys, as the sheet would.
        // Ordering by -year reorders the same three films.
        fragment.childFragmentManager.setFragmentResult("ORDERING_REQUEST_KEY", bundleOf("SELECTED_ORDERING_KEY" to OrderingConfiguration("Newest", "-year", 2)))
        assertEquals(listOf("Grandma on Skates", "Summer in Tbilisi", "Little Inventors"), cards(activity, 3))
    }

    @Test
    fun aSearchSectionListsWhatHoldsTheQuery() {
        val activity = open(FeedData(feedTitle = "Films", feedType = EntityFeedType.SEARCH_VOD, searchQuery = "map"))
        // A film search for map returns two titles in the backend's order.
        assertEquals(listOf("The Northern Lighthouse", "Map of the Stars"), cards(activity, 2))
    }

    @Test
    fun aPersonsRoleListsTheirWorksUnderTheirHeader() {
        val activity = open(FeedData("p-belov", "Ilya Belov", EntityFeedType.PERSON, feedSubtitle = "director", personPostId = "director"))
        // The first text is the role header director, followed by four works.
        assertEquals(listOf("director", "The Northern Lighthouse", "The Quiet Witness", "Grandma on Skates", "Little Inventors"), cards(activity, 5))
    }

    @Test
    fun aProgrammeGroupListsItsAiringsUnderItsChannel() {
        // searchQuery carries the programme group's key, and channelName is shown above the list.
        val activity = open(FeedData("104-420", "Programme group", EntityFeedType.EPG_GROUP, searchQuery = "104-0", channelName = "Cartoon Time"))
        // Expects seven airings of the same programme.
        assertEquals(List(7) { "Little Inventors" }, cards(activity, 7))
        assertEquals("Cartoon Time", activity.findViewById<TextView>(R.id.channel_name).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.epg_group_title).visibility)
    }
}

/*
 * Robolectric tests of the person page against the MdsBackend rule. They cover opening the page by
 * PERSON_ID, reaching it from a search result, following a row's cards and its arrow into
 * FeedActivity, and the error state for an unknown id. open(intent) builds the activity and pumps
 * the main looper until the loader is hidden. Lists are measured and laid out to fixed sizes by
 * hand before their children are read, because a RecyclerView only creates child views during
 * layout. Consecutive clicks are spaced one second apart on the looper clock to get past the
 * cards' double-tap guard.
 */
package com.zenrorio.phoenix.ui.screen.person

import org.junit.Rule
import valvovia.MdsBackend
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.texts
import valvovia.awaitMain
import android.widget.EditText
import androidx.core.content.IntentCompat
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.search.SearchActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import java.time.Duration

/** The person page against the local backend's catalogue: the person's card and a row of works per role. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PersonDetailsScreenTest {
    @get:Rule
    val mds = MdsBackend()

    private fun open(personId: String) = open(Intent(RuntimeEnvironment.getApplication(), PersonDetailsActivity::class.java).putExtra("PERSON_ID", personId))

    /**
     * Polls up to 200 times. Each round idles the main looper and returns as soon as the loader is
     * no longer visible, otherwise it sleeps 20 ms, so the wait is about four seconds at most. If
     * loading never ends, the activity is still returned and the test's assertions fail on its
     * state.
     */
    private fun open(intent: Intent): PersonDetailsActivity {
        val activity = Robolectric.buildActivity(PersonDetailsActivity::class.java, intent).setup().get()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.findViewById<View>(R.id.loader).visibility != View.VISIBLE) return activity
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun showsThePersonAndTheirWorksByRole() {
        val activity = open("p-belov")
        assertEquals("Ilya Belov", activity.findViewById<Toolbar>(R.id.toolbar).title)
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // An exact 1080×5000 measure followed by layout gives the list room to bind every row, so
        // texts() can see them all.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 5000)
        val shown = texts(rows)
        // Two rows are expected: one per role the person has, director and actor.
        assertEquals(2, rows.adapter!!.itemCount)
        assertTrue(shown.toString(), shown.containsAll(listOf("director", "The Northern Lighthouse", "Grandma on Skates", "actor", "Summer in Tbilisi", "The Family Tree")))
    }

    /** Search "orlova" → her card → her page (the intent the search screen starts). */
    private fun orlovaFromSearch(): PersonDetailsActivity {
        (RuntimeEnvironment.getApplication() as App).foregroundState.value = true // the app's start sequence has run
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val results = search.findViewById<RecyclerView>(R.id.categoriesRecyclerView)
        // Typing the query starts the search. The wait then lasts until the results adapter has at
        // least one item.
        search.findViewById<EditText>(R.id.searchEditText).setText("orlova")
        awaitMain { (results.adapter?.itemCount ?: 0) > 0 }
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        results.layout(0, 0, 1080, 3000)
        // The first card of the first result row's inner list. The person page it opens is taken
        // from the intent the search screen starts.
        results.getChildAt(0).findViewById<RecyclerView>(R.id.feedRecyclerView).getChildAt(0).performClick()
        return open(shadowOf(search).nextStartedActivity)
    }

    @Test
    fun aRowsCardsOpenTheirPagesAndItsArrowOpensThePersonsWorksOfThatRowWhoseCardsOpenTheirPages() {
        val activity = orlovaFromSearch()
        assertEquals("Vera Orlova", activity.findViewById<Toolbar>(R.id.toolbar).title)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the cards' double-tap guard
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 5000)
        // A card of her "actor" row, tapped on her page, opens its series' / film's page.
        val row = rows.getChildAt(0).findViewById<RecyclerView>(R.id.feedRecyclerView)
        // Looks up the first laid-out card whose texts contain the title. first() throws if no
        // child matches, so only cards that were laid out can be found.
        val rowCard = { title: String -> (0 until row.childCount).map { row.getChildAt(it) }.first { title in texts(it) } }
        rowCard("Harbour Street").performClick()
        // The series page is expected to get the tapped card's Entity under VOD_SERIAL_ID_KEY. The
        // check compares its class name and title as a pair.
        assertEquals(SeriesDetailActivity::class.java.name to "Harbour Street", shadowOf(activity).nextStartedActivity?.let { it.component?.className to IntentCompat.getParcelableExtra(it, "VOD_SERIAL_ID_KEY", Entity::class.java)?.title })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rowCard("The Northern Lighthouse").performClick()
        assertEquals(VodDetailsActivity::class.java.name to "The Northern Lighthouse", shadowOf(activity).nextStartedActivity?.let { it.component?.className to IntentCompat.getParcelableExtra(it, "VOD_MODEL_KEY", Entity::class.java)?.title })

        // Here R.id.root is the row header's view that takes the arrow's click, and it opens
        // FeedActivity.
        rows.getChildAt(0).findViewById<View>(R.id.root).performClick() // the "actor" row's arrow
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FeedActivity::class.java.name, started?.component?.className)

        val feed = Robolectric.buildActivity(FeedActivity::class.java, started).setup().get()
        val cards = feed.findViewById<RecyclerView>(R.id.recyclerView)
        // Five items are the role's header plus her four works in that role.
        awaitMain("the person's works did not come") { (cards.adapter?.itemCount ?: 0) >= 5 } // the role's header and four works
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 1080, 4000)
        assertEquals("Vera Orlova", feed.findViewById<Toolbar>(R.id.feedToolbar).title)
        val shown = texts(cards).filter { it.isNotEmpty() }
        // The order is part of the check: the header first, then the works as the feed lists them.
        assertEquals(listOf("actor", "The Northern Lighthouse", "The Quiet Witness", "Map of the Stars", "Harbour Street"), shown)

        val card = { title: String -> (0 until cards.childCount).map { cards.getChildAt(it) }.first { title in texts(it) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the cards' double-tap guard
        card("Harbour Street").performClick()
        assertEquals(SeriesDetailActivity::class.java.name, shadowOf(feed).nextStartedActivity.component!!.className)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        card("The Quiet Witness").performClick()
        val film = shadowOf(feed).nextStartedActivity
        // A film card must open VodDetailsActivity with an Entity whose id is "1004" under
        // VOD_MODEL_KEY.
        assertEquals(VodDetailsActivity::class.java.name to "1004", film.component!!.className to IntentCompat.getParcelableExtra(film, "VOD_MODEL_KEY", Entity::class.java)!!.id)
    }

    @Test
    fun anUnknownPersonShowsTheErrorInsteadOfTheCard() {
        val activity = open("p-nobody")
        // For an id the backend does not know, the card's grid is hidden and the error view is
        // shown instead.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.gridView).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.errorView).visibility)
    }
}

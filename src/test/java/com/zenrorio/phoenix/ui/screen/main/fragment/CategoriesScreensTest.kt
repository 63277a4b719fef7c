/*
 * Robolectric tests of the drawer's sections of MainActivity, fed by the MdsBackend rule, with
 * reported events collected by EventServerRule. openMain marks the app as foreground and installs
 * a fragment factory that falls back to a blank Fragment for classes that cannot be built. It then
 * creates the activity and fires the drawer menu item. openSection polls until the section's
 * RecyclerView has rows. Rows load off the main thread, so waitFor alternates idling the main
 * looper with 20 ms sleeps for up to ten seconds. layOut gives lists a fixed size so their
 * children exist to click or read. feedTitles builds the FeedActivity that a click started and
 * reads its cards.
 */
package com.zenrorio.phoenix.ui.screen.main.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.ui.screen.genre.GenreActivity
import feedtype.EntityFeedType
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.zenrorio.phoenix.ui.screen.categories.FilmsCategoriesFragment
import org.koin.core.context.GlobalContext
import valvovia.ApiConfig
import valvovia.FeedRowsAdapter
import valvovia.StartParam
import valvovia.EventServerRule
import valvovia.MdsBackend

/** The drawer's section screens (kids, films, collections) show their Mds section's rows; a collection opens its feed of items. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CategoriesScreensTest {
    @get:Rule
    val mds = MdsBackend()
    /**
     * order = 1 places this rule inside the mds rule, which keeps the default order, so the event
     * server is set up after the backend and torn down before it.
     */
    @get:Rule(order = 1) val events = EventServerRule()

    private fun waitFor(done: () -> Boolean) {
        // The deadline is ten seconds and running out does not fail here; the assertion that
        // follows reports the missing state.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    private fun layOut(list: RecyclerView) {
        // A RecyclerView only creates child views once it is measured and laid out; without this,
        // getChildAt returns null. 1080×4000 px is tall enough for every row these tests touch.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }

    /**
     * Walks the view tree depth-first in child order and skips empty TextViews, so the result
     * lists visible strings top to bottom.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The main screen with the drawer's [section] opened. */
    private fun openMain(section: Int): MainActivity {
        (RuntimeEnvironment.getApplication() as App).foregroundState.value = true
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The factory must be in place before setup(), because fragments restored or added in
        // onCreate are instantiated through it.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try { super.instantiate(classLoader, className) } catch (e: Fragment.InstantiationException) { Fragment() }
        }
        val activity = controller.setup().get()
        // Fires the drawer item's action as a tap would; flag 0 asks for no extra menu behaviour.
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(section, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The main screen with the drawer's [section] opened; its rows once loaded. */
    private fun openSection(section: Int, list: Int = R.id.categories): Pair<MainActivity, RecyclerView> {
        val activity = openMain(section)
        val rows = activity.findViewById<RecyclerView>(list)
        // The adapter can still be null before the section binds it, which counts as zero rows.
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        return activity to rows
    }

    @Test
    fun theKidsSectionShowsTheKidsRows() {
        val (_, rows) = openSection(R.id.menu_kids)
        // Titles must arrive in the backend's order; the kids section uses the default list id,
        // R.id.categories.
        assertEquals(listOf("Cartoons", "Family evening"), (rows.adapter as FeedRowsAdapter).getItems().map { it.title })
    }

    @Test
    fun theFilmsSectionShowsTheFilmsRowsAndAHeaderOpensItsFeed() {
        val (activity, rows) = openSection(R.id.menu_films, R.id.categoriesList)
        assertEquals(listOf("New films", "Drama", "Жанры"), (rows.adapter as FeedRowsAdapter).getItems().map { it.title })
        layOut(rows)
        (rows.getChildAt(1).findViewById<View>(R.id.feedTitle).parent as View).performClick()
        // The Drama feed is expected to hold exactly these two cards.
        assertEquals(listOf("The Northern Lighthouse", "The Quiet Witness"), feedTitles(shadowOf(activity).nextStartedActivity, 2))
    }

    @Test
    fun theFilmsSectionReloadedAfterAFailedLoadShowsItsRowsWithoutTheError() {
        val config = GlobalContext.get().get<ApiConfig>()
        // The Mds URL is pointed at a local address where the load fails, which the wait for the
        // error state below confirms.
        config.startParams.set(mapOf(StartParam.MDS_URL to "http://127.0.0.1:1/mds/"))
        val activity = openMain(R.id.menu_films)
        val error = activity.findViewById<View>(R.id.errorState)
        waitFor { error.visibility == View.VISIBLE }
        // Restoring the real backend's URL alone does not reload anything; the view model has to
        // be reset.
        config.startParams.set(mapOf(StartParam.MDS_URL to "${mds.backend.baseUrl}/mds/"))
        // The films fragment lives in a child fragment manager of a top-level fragment; single()
        // fails if there is not exactly one.
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<FilmsCategoriesFragment>().single().viewModel.reset()
        val rows = activity.findViewById<RecyclerView>(R.id.categoriesList)
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("New films", "Drama", "Жанры"), (rows.adapter as FeedRowsAdapter).getItems().map { it.title })
        // After the successful reload the error view must be hidden again, not merely covered by
        // the rows.
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun aGenreOfTheFilmsSectionOpensTheGenreScreenOnItsTab() {
        val (activity, rows) = openSection(R.id.menu_films, R.id.categoriesList)
        layOut(rows)
        // Row 2 is the genres row, whose cards sit in a nested horizontal list.
        val genres = rows.getChildAt(2).findViewById<RecyclerView>(R.id.feedRecyclerView)
        assertEquals(listOf("For the family", "Evening drama", "Laugh out loud"), texts(genres))
        // Child 1 is "Evening drama", which must open the genre screen with id "gg-evening" and
        // the GENRE feed type.
        genres.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(GenreActivity::class.java.name, started.component!!.className)
        assertEquals("gg-evening" to EntityFeedType.GENRE, started.getStringExtra("GENRE_ID_KEY") to started.getSerializableExtra("VOD_ITEM_TYPE_KEY"))
    }

    @Test
    fun aCollectionOfTheCollectionsSectionOpensItsItems() {
        val (activity, rows) = openSection(R.id.menu_collections)
        assertEquals(listOf("Selections"), (rows.adapter as FeedRowsAdapter).getItems().map { it.title })
        layOut(rows)
        // The first card of the only row is the collection.
        rows.getChildAt(0).findViewById<RecyclerView>(R.id.feedRecyclerView).getChildAt(0).performClick()
        assertEquals(listOf("The Northern Lighthouse", "The Quiet Witness", "Harbour Street"), feedTitles(shadowOf(activity).nextStartedActivity, 3))
    }

    /** A section's filters button opens the filters and reports itself with its section (FiltersMonitoringViewModel). */
    @Test
    fun theFiltersButtonOfASectionOpensTheFiltersAndIsReported() {
        val (activity, _) = openSection(R.id.menu_kids)
        // The filters button is the first child of the buttons container.
        activity.findViewById<ViewGroup>(R.id.buttons_container).getChildAt(0).performClick()
        assertEquals(com.zenrorio.phoenix.ui.screen.filters.FiltersActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Events reach the server asynchronously, so the test polls for the first press event.
        waitFor { events.server.events().any { it.name == "UiFiltersButtonPressed" } }
        val pressed = events.server.events().first { it.name == "UiFiltersButtonPressed" }
        // Attribute values are numeric Struct fields read as doubles, which is why the source is
        // compared with 13.0.
        assertEquals("filtration" to 13.0, pressed.group to pressed.attributes.fieldsMap["source"]!!.numberValue)
    }

    /** The cards' titles of the feed screen [started] opens, once it shows [count] cards. */
    private fun feedTitles(started: Intent, count: Int): List<String> {
        assertEquals(FeedActivity::class.java.name, started.component!!.className)
        // Robolectric does not launch started activities itself, so the feed screen is built here
        // from the started intent.
        val feed = Robolectric.buildActivity(FeedActivity::class.java, Intent(started)).setup().get()
        val items = feed.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for at least count cards, since more may follow.
        waitFor { (items.adapter?.itemCount ?: 0) >= count }
        layOut(items)
        return texts(items)
    }
}

/*
 * Opens the series details activity for given ids against the local Mds backend. It checks
 * seasons, episodes, action buttons, season tabs, cast, the similar row, the watch-later toggle
 * and the sign-in prompts. Most helpers share one polling shape: up to 200 rounds of draining the
 * main looper, checking a condition and sleeping 20 ms. On timeout, episodes, buttons, idleUntil
 * and row return quietly, while startedPlayer and seasonPage throw. Lists are measured and laid
 * out by hand before their children are read. Tests that click buttons first advance the looper
 * one second.
 */
package com.zenrorio.phoenix.ui.screen.series.detail

import valvovia.signInThroughTheApp
import valvovia.offerRows
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.ui.synthetic.SeriesPlayerData
import com.zenrorio.phoenix.ui.screen.player.series.SeriesPlayerActivity
import com.zenrorio.phoenix.views.FeedHeaderView
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import watchhistory.WatchingHistoryInteractor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import valvovia.Film
import java.time.Duration
import valvovia.MdsBackend
import valvovia.SeasonFragment
import valvovia.SelectedSeason
import com.google.android.material.tabs.TabLayout
import androidx.appcompat.app.AppCompatActivity
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.favoriteVod.WatchLaterVodFragment
import com.zenrorio.phoenix.ui.screen.person.PersonDetailsActivity
import com.zenrorio.phoenix.views.toolbar.ToggleImageButton
import com.zenrorio.walle.Walle
import valvovia.texts
import com.zenrorio.phoenix.ui.screen.authentication.AuthenticationActivity
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.similarcontent.SimilarContentFeedFragment
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity

/** The series details screen (SeriesDetailActivity → SeriesDetailFragment) over the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SeriesDetailScreenTest {
    @get:Rule
    val mds = MdsBackend()

    /**
     * The Film parcel carries only the id, with other fields empty or null, so everything shown
     * comes from the backend's answer for that id.
     */
    private fun open(id: String) = Robolectric.buildActivity(
        SeriesDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity::class.java)
            .putExtra("VOD_SERIAL_ID_KEY", Film(id, "", null, null, false, null, null, null)),
    ).setup().get()

    /** The episodes feed once the series has come: its header and its cards' titles. */
    private fun episodes(activity: SeriesDetailActivity): Pair<String?, List<String>> {
        val feed = activity.findViewById<FeedHeaderView>(R.id.recyclerEpisodes)
        val list = feed.findViewById<RecyclerView>(R.id.list)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Measure specs of 0 are unspecified. The 2000×2000 layout lets each card of a short
            // feed become a child, so its title can be read.
            if ((list.adapter?.itemCount ?: 0) > 0) {
                list.measure(0, 0); list.layout(0, 0, 2000, 2000)
                return feed.title to (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
            }
            Thread.sleep(20)
        }
        // On timeout the pair is empty, so the caller's assertion shows what never arrived.
        return null to emptyList()
    }

    /** The player data of the series player [activity] starts, once started (the episode's actions come first). */
    private fun startedPlayer(activity: SeriesDetailActivity): SeriesPlayerData {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // The last activity started (the screen's own start asks for the launcher first).
            shadowOf(activity).peekNextStartedActivityForResult()?.intent?.takeIf { it.component!!.className == SeriesPlayerActivity::class.java.name }?.let { started ->
                return IntentCompat.getParcelableExtra(started, "video-player-data", SeriesPlayerData::class.java)!!
            }
            Thread.sleep(20)
        }
        // error throws IllegalStateException, failing the test when no player start appears within
        // the budget.
        error("no player started")
    }

    /** The action buttons' texts of the series screen [activity] once its actions came. */
    private fun buttons(activity: SeriesDetailActivity): List<String> {
        val buttons = activity.findViewById<ViewGroup>(R.id.actionButtonContainer)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Empty strings are dropped, so a button whose label is not filled in yet does not
            // count as arrived.
            val texts = texts(buttons).filter { it.isNotEmpty() }
            if (texts.isNotEmpty()) return texts
            Thread.sleep(20)
        }
        return emptyList()
    }

    @Test
    fun aSeriesShowsItsSeasonsAndEpisodesAndAnEpisodeTappedAsksThePlayer() {
        val activity = open("2001")
        val season = activity.getString(R.string.season)
        val (header, titles) = episodes(activity)
        // The header joins the localized season word with each season number, one part per season.
        assertEquals("$season 1 · $season 2", header)
        assertEquals("1. The Storm Warning", titles.first())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the buttons' double-tap guard
        activity.findViewById<ViewGroup>(R.id.priceFrame).getChildAt(0).performClick() // Buy asks for a season first (see PurchaseScreenTest)
        shadowOf(Looper.getMainLooper()).idle()
        // The seasons dialog is two child managers deep, so the fragment tree is flattened twice
        // before counting it.
        assertEquals(1, activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<valvovia.SeasonsToBuyDialog>().size)

        val free = open("2002")
        // Called only to wait until the free series' episodes are shown, so the list below has
        // children.
        episodes(free)
        val list = free.findViewById<FeedHeaderView>(R.id.recyclerEpisodes).findViewById<RecyclerView>(R.id.list)
        // The second card is season one's second episode, the one the assertions expect to be
        // played.
        list.getChildAt(1).performClick()
        val data = startedPlayer(free)
        assertEquals("2002-s1-e2", data.episodeMetadataId)
        // The expected stream is built on the rule's base URL, so it matches whatever port the
        // backend took.
        assertEquals("${mds.backend.baseUrl}/media/vod/2002-s1-e2/master.m3u8", data.playbackUrl()) // the episode's own stream
    }

    @Test
    fun aPaidSeriesNamesItsPriceAndAFreeSeriesWatchButtonPlaysTheEpisodeToGoOnWith() {
        // A paid series shows a single button naming its price.
        assertEquals(listOf("Купить за 249 ₽"), buttons(open("2001")))

        // runBlocking waits for the suspend call, so the watch point is stored before the free
        // series opens. A position equal to the length marks episode one as finished.
        runBlocking { GlobalContext.get().get<WatchingHistoryInteractor>().sendWatchPoint("2002-s1-e1", 1320, 1320) } // the first one watched to its end
        val free = open("2002")
        val season = free.getString(R.string.season).lowercase()
        val episode = free.getString(R.string.episode).lowercase()
        // The label has two lines: the watch word, then the lowercased episode and season words
        // with episode 2 of season 1.
        assertEquals(listOf("Смотреть\n$episode 2 $season 1"), buttons(free))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the buttons' double-tap guard
        free.findViewById<ViewGroup>(R.id.actionButtonContainer).getChildAt(0).performClick()
        assertEquals("2002-s1-e2", startedPlayer(free).episodeMetadataId)
    }

    /** The season tab's page of [seasonId] once its episodes came: the page's list. */
    private fun seasonPage(activity: SeriesDetailActivity, seasonId: String): RecyclerView {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Season pages are two child managers deep. Each one is matched by the season id read
            // from its arguments through SelectedSeason.
            val page = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<SeasonFragment>()
                .find { SelectedSeason.fromBundle(it.requireArguments()).seasonId == seasonId }
            val list = page?.view?.findViewById<RecyclerView>(R.id.rvEpisodes)
            if ((list?.adapter?.itemCount ?: 0) > 0) {
                // Laid out by hand once the adapter has items, so the page's rows exist as
                // children.
                list!!.measure(0, 0); list.layout(0, 0, 2000, 400)
                return list
            }
            Thread.sleep(20)
        }
        error("no season page $seasonId")
    }

    /**
     * Reads each row's episode_description text, which holds the episode's name.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.episode_description).text.toString() }

    @Test
    fun anEpisodeShowsItsLengthInMinutes() {
        val activity = open("2001")
        // seasonPage throws if the first season's page never fills, so the duration is read from a
        // real row.
        val list = seasonPage(activity, "2001-s1")
        // The Mds gives "00:44:00", read as 2 640 seconds.
        assertEquals("44 ${activity.getString(R.string.minutes_short)}",
            list.getChildAt(0).findViewById<TextView>(R.id.episode_duration).text.toString())
    }

    @Test
    fun aSeasonTabListsItsEpisodesAndAnEpisodeTappedOpensThePlayer() {
        val activity = open("2001")
        seasonPage(activity, "2001-s1")
        val tabs = activity.findViewById<TabLayout>(R.id.seasonTabs)
        // Two tabs, one per season. Selecting the second creates that page, which seasonPage then
        // waits for.
        assertEquals(2, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        val bought = seasonPage(activity, "2001-s2")
        assertEquals(listOf("New Crew", "Fog Bank"), names(bought))
        assertEquals(View.VISIBLE, bought.getChildAt(0).findViewById<View>(R.id.episode_pay).visibility) // to buy first

        val free = open("2002")
        val list = seasonPage(free, "2002-s1")
        assertEquals(listOf("The Flying Bicycle", "A Robot for Grandma"), names(list))
        // The free series' episodes keep the pay mark hidden, and tapping one starts the player
        // directly.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.episode_pay).visibility)
        list.getChildAt(1).performClick()
        assertEquals("2002-s1-e2", startedPlayer(free).episodeMetadataId)
    }

    private fun idleUntil(done: () -> Boolean) {
        // Returns early once done holds. After 200 rounds it returns anyway and leaves the failure
        // to the caller.
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    /** A row of the card ([id]: its "Актёры и создатели" row, its similar row) once the series has come: its header and its cards. */
    private fun row(activity: SeriesDetailActivity, id: Int): Pair<FeedHeaderView, RecyclerView> {
        val row = activity.findViewById<FeedHeaderView>(id)
        val list = row.findViewById<RecyclerView>(R.id.list)
        // No failure on timeout: the layout then yields no children, and the caller's assertions
        // report it.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 2000, 2000)
        return row to list
    }

    @Test
    fun theCardListsItsCastAndACastMemberOpensThePersonsPage() {
        val activity = open("2001")
        val (row, list) = row(activity, R.id.staffList)
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals("Актёры и создатели", row.title)
        assertEquals(listOf("Vera Orlova", "Pavel Sokolov"), titles(list))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the cards' double-tap guard
        list.getChildAt(1).performClick()
        // nextStartedActivity consumes the recorded start. The PERSON_ID extra identifies the
        // member that was clicked.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PersonDetailsActivity::class.java.name to "p-sokolov", started.component!!.className to started.getStringExtra("PERSON_ID"))
    }

    /** The titles of the cards [list] shows. */
    private fun titles(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }

    @Test
    fun theCardShowsItsSimilarRowWhoseCardOpensItsPageAndWhoseArrowOpensTheSimilarContentFeed() {
        val activity = open("2002")
        val (row, list) = row(activity, R.id.recyclerSimilar)
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals("Похожее" to listOf("Paper Dragons", "Summer in Tbilisi", "Grandma on Skates"), row.title to titles(list)) // sharing a genre, most popular first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the cards' double-tap guard
        list.getChildAt(0).performClick()
        val page = shadowOf(activity).nextStartedActivity
        // The similar card passes an Entity parcel under VOD_MODEL_KEY, and its id names the
        // opened film.
        assertEquals(VodDetailsActivity::class.java.name to "1003", page.component!!.className to IntentCompat.getParcelableExtra(page, "VOD_MODEL_KEY", Entity::class.java)!!.id)
        assertEquals(View.VISIBLE, row.binding.arrowImage.visibility)
        row.binding.root.performClick() // the header's arrow
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FeedActivity::class.java.name, started?.component?.className)
        // Building FeedActivity from a copy of the started intent gives the feed the same extras
        // the arrow sent.
        val feed = Robolectric.buildActivity(FeedActivity::class.java, Intent(started)).setup().get()
        // The similar-content fragment must be the nav host's only child; single fails otherwise.
        val screen = feed.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.single() as SimilarContentFeedFragment
        val cards = screen.viewBinding.recyclerView
        // Waits for at least the three cards the similar row showed, then lays them out to read
        // their titles.
        idleUntil { (cards.adapter?.itemCount ?: 0) >= 3 }
        cards.measure(0, 0); cards.layout(0, 0, 1080, 4000)
        assertEquals(listOf("Paper Dragons", "Summer in Tbilisi", "Grandma on Skates"), titles(cards))
    }

    /** The watch-later screen's (Профиль → Мои фильмы → Смотреть позже) card titles. */
    private fun watchLater(): List<String> {
        // A bare AppCompatActivity hosts the fragment. An AppCompat theme is set before setup,
        // because AppCompat views require one.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val screen = WatchLaterVodFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Loading counts as over once the progress view stops being visible, whether or not any
        // cards came.
        idleUntil { screen.viewBinding.progress.visibility != View.VISIBLE }
        val cards = screen.viewBinding.recycler
        cards.measure(0, 0); cards.layout(0, 0, 1080, 1920)
        // Each child is cast straight to TextView, so this reads the list's item views as plain
        // text rows.
        return (0 until cards.childCount).map { (cards.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun aGuestsTapOnTheWatchLaterToggleLeavesItUntickedAndAsksToSignIn() {
        val activity = open("2001")
        val toolbar = activity.findViewById<View>(R.id.toolbar)
        idleUntil { toolbar.findViewWithTag<View>("favorite-button-tag") != null } // the card is drawn
        val toggle = toolbar.findViewWithTag<ToggleImageButton>("favorite-button-tag")
        toggle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A guest's tap leaves the toggle unchecked. The latest alert dialog carries the sign-in
        // message.
        assertEquals(false, toggle.isChecked)
        assertEquals("Войдите, чтобы добавлять в избранное", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun aGuestsSeasonOfferAsksToSignIn() {
        val activity = open("2001")
        // Waits for the action buttons, so the price frame has its child to click.
        buttons(activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the buttons' double-tap guard
        activity.findViewById<ViewGroup>(R.id.priceFrame).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single throws unless exactly one seasons dialog is open in the nested fragment tree.
        val seasons = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<valvovia.SeasonsToBuyDialog>().single().requireView().findViewById<RecyclerView>(R.id.seasonsRv)
        seasons.measure(0, 0); seasons.layout(0, 0, 1000, 1000)
        // Picking the first season starts the offers screen for result. That intent is then used
        // to build a real OffersActivity.
        seasons.getChildAt(0).performClick()
        val offers = Robolectric.buildActivity(OffersActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        offerRows(offers).first().performClick()
        // A guest picking an offer is sent to authentication instead of paying.
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(offers).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun theWatchLaterToggleOfASignedInSubscriberPutsTheSeriesIntoWatchLaterAndTakesItOut() {
        // The finally block runs even when an assertion fails, so the signed-in state never
        // carries into other tests.
        try {
            // Signs in through the app's own flow against the backend before the card opens, so
            // the toggle acts for a subscriber.
            signInThroughTheApp(mds.backend.baseUrl)
            val activity = open("2001")
            val toolbar = activity.findViewById<View>(R.id.toolbar)
            idleUntil { toolbar.findViewWithTag<View>("favorite-button-tag") != null } // the card is drawn
            val toggle = toolbar.findViewWithTag<ToggleImageButton>("favorite-button-tag")
            assertEquals(false, toggle.isChecked)
            // The toggle's result is watched through the purchase view model's favoriteLiveData in
            // the details fragment.
            val favorites = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<SeriesDetailFragment>().single().purchaseViewModel.value.favoriteLiveData
            // The first pass ticks the toggle and expects the series in watch later. The second
            // unticks it and expects an empty list. Each pass waits for the live data to match
            // before reading the screen.
            for (checked in listOf(true, false)) {
                toggle.performClick()
                idleUntil { favorites.value == checked }
                assertEquals(if (checked) listOf("Harbour Street") else emptyList<String>(), watchLater())
            }
        } finally {
            Walle.reset() // later tests start signed out
            Walle.finish()
            // Clears the server property, so later tests build their settings without it.
            System.clearProperty(ServerSettings.PROPERTY)
        }
    }
}

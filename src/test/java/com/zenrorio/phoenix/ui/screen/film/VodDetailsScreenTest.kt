/*
 * Exercises the film details screen in Robolectric against the MdsBackend rule's local catalogue.
 * VodDetailsActivity is opened with a Film that carries only an id, so the title, description and
 * actions the tests assert all come from the backend. The buttons helper is the shared wait: it
 * pumps the main looper until the button container has children, then reads the visible texts, and
 * most tests call it before touching the page. Clicks come after a one-second idleFor to pass the
 * double-tap guard. Started activities are read from Robolectric's shadow and, where the next
 * screen matters, built by hand from that intent.
 */
package com.zenrorio.phoenix.ui.screen.film

import valvovia.signInThroughTheApp
import valvovia.offerRows
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zenrorio.phoenix.App
import java.time.Duration
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.MdsUserStandIn
import valvovia.Film
import valvovia.MdsBackend
import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity
import androidx.core.content.IntentCompat
import androidx.navigation.fragment.NavHostFragment
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity
import com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData
import com.google.common.util.concurrent.MoreExecutors
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.ui.screen.authentication.AuthenticationActivity
import com.zenrorio.phoenix.ui.screen.offers.purchase.PurchaseActivity
import com.zenrorio.walle.Walle
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import com.zenrorio.phoenix.views.FeedHeaderView
import valvovia.texts

/** The film details screen (VodDetailsActivity → VodDetailsFragment) over the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class VodDetailsScreenTest {
    @get:Rule
    val mds = MdsBackend()

    /** The film page as a card opens it (VodDetailsActivity.start's intent), after the app's start sequence. */
    private fun open(id: String) = Robolectric.buildActivity(
        VodDetailsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VodDetailsActivity::class.java)
            .putExtra("VOD_MODEL_KEY", Film(id, "", null, null, false, null, null, null)),
    ).also { (RuntimeEnvironment.getApplication() as App).foregroundState.value = true }.setup()

    /** The texts of the action buttons, once the film and its actions have come. */
    private fun buttons(activity: VodDetailsActivity): List<String> {
        // Up to 200 rounds of 20 ms, about 4 s. The container is null-checked because the
        // fragment's view may not exist yet, and an empty list is returned on timeout.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val container = activity.findViewById<ViewGroup>(R.id.buttonContainer)
            if (container != null && container.childCount > 0) return texts(container)
            Thread.sleep(20)
        }
        return emptyList()
    }

    /**
     * Walks the tree depth-first and skips any child that is not VISIBLE, together with its whole
     * subtree. It keeps the text of each TextView leaf, and since Button is a TextView, button
     * labels are included.
     */
    private fun texts(group: ViewGroup): List<String> = (0 until group.childCount).map { group.getChildAt(it) }
        .filter { it.visibility == View.VISIBLE }
        .flatMap { if (it is ViewGroup) texts(it) else listOfNotNull((it as? TextView)?.text?.toString()) }

    @Test
    fun aFreeFilmShowsItsTitleAndDescriptionAndOffersWatchingAndAnAdFundedOneWatchingWithAds() {
        val free = open("1003").get()
        // Comparing the whole list also proves that no other visible button or text sits in the
        // container.
        assertEquals(listOf("Смотреть"), buttons(free))
        assertEquals("Paper Dragons", free.findViewById<TextView>(R.id.titleTextView).text.toString())
        assertEquals(null, free.findViewById<androidx.appcompat.widget.Toolbar>(R.id.inner_toolbar).title) // its toolbar, not the app's title
        assertEquals("Paper dragons come alive in a school library.", free.findViewById<TextView>(R.id.descriptionTextView).text.toString())
        // Film 1002 offers only the ad-funded watch button.
        assertEquals(listOf("Смотреть с рекламой"), buttons(open("1002").get()))
    }

    @Test
    fun aFilmWhoseAnswerComesBeforeItsLoadWaitsIsShown() {
        // the film service answers within the call, as a fast answer to a descheduled main thread does
        val calls = GlobalContext.get().get<OkHttpClient>(named("MDS_HTTP_CLIENT")).dispatcher
        // Reflection swaps OkHttp's lazily created executor for a direct one, so each enqueued MDS
        // call runs and delivers its answer on the calling thread before enqueue returns. This has
        // to happen before open, because only calls enqueued afterwards use it.
        Dispatcher::class.java.getDeclaredField("executorServiceOrNull").apply { isAccessible = true }.set(calls, MoreExecutors.newDirectExecutorService())
        assertEquals(listOf("Смотреть"), buttons(open("1003").get()))
    }

    @Test
    fun aFilmTheCatalogueLacksShowsTheLoadError() {
        // Film 9999 is absent from the catalogue; buttons is not used here because it waits for
        // children that never come.
        val activity = open("9999").get()
        // A fixed 100 rounds, about 2 s, gives the failed load time to post its toast before the
        // checks.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("Couldn't load data", ShadowToast.getTextOfLatestToast())
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.buttonContainer).childCount)
    }

    @Test
    fun watchOpensTheFilmPlayerWithTheServedStream() {
        val activity = open("1003").get()
        buttons(activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the buttons' double-tap guard
        // For 1003 the container's first child is its only button, the watch one.
        activity.findViewById<ViewGroup>(R.id.buttonContainer).getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(VodPlayerActivity::class.java.name, started.component!!.className)
        val data = IntentCompat.getParcelableExtra(started, "video-player-data", VodPlayerData::class.java)!!
        // The stream URL is the backend's base URL plus the media path for the film id, so the
        // player gets the served stream and not a fixed address.
        assertEquals("${mds.backend.baseUrl}/media/vod/1003/master.m3u8", data.streamUrl)
    }

    /** The film page's buy button tapped (past the buttons' double-tap guard): the offers screen it starts. */
    private fun buy(screen: VodDetailsActivity): Intent {
        // This helper does not call buttons, so callers wait for the buttons first. The buy button
        // is taken as the first child of priceFrame and cast to Button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (screen.findViewById<ViewGroup>(R.id.priceFrame).getChildAt(0) as Button).performClick()
        return shadowOf(screen).nextStartedActivityForResult.intent
    }

    @Test
    fun aPaidFilmsBuyOpensItsOffersAndOnReturnFromThePurchaseWatching() {
        val screen = open("1004")
        assertEquals(listOf("Купить за 199 ₽"), buttons(screen.get()))

        val offers = buy(screen.get())
        assertEquals(OffersActivity::class.java.name, offers.component!!.className)
        val flow = IntentCompat.getParcelableExtra(offers, "PURCHASE_FLOW_TYPE", PurchaseFlowType::class.java)
        // The flow type must be the film purchase flow carrying the same id the page was opened
        // with.
        assertEquals("1004", (flow as PurchaseFlowType.FilmPurchaseFlow).offerMetadataId)
        // Stopping before the purchase and starting again after it models a return from the
        // purchase screens. The final assertion holds only if the page refreshes its actions on
        // coming back to the foreground.
        screen.pause().stop()
        // The purchase is recorded on the backend directly, outside the app's own purchase
        // screens.
        MdsUserStandIn.of(mds.backend).purchase("1004")
        screen.start().resume()
        // A fixed settling time is needed because buttons returns as soon as the container has any
        // children, which the old buy button already satisfies.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(listOf("Смотреть"), buttons(screen.get()))
    }

    /** The toolbar's up arrow ("Navigate up"). */
    private fun upArrow(activity: VodDetailsActivity): View = ArrayList<View>().also {
        // Same lookup as the catch-up test; single() fails on zero or several matches.
        activity.findViewById<View>(R.id.inner_toolbar).findViewsWithText(it, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
    }.single()

    @Test
    fun backAndTheUpArrowLeaveTheFilmPageToItsOpener() {
        val byBack = open("1003").get()
        buttons(byBack)
        byBack.onBackPressedDispatcher.onBackPressed()
        assertTrue(byBack.isFinishing)
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(byBack).resultCode) // the opener hears the close, as ever
        val byUp = open("1004").get()
        buttons(byUp)
        upArrow(byUp).performClick()
        assertTrue(byUp.isFinishing)
    }

    @Test
    fun backFromThePageTheFilmOpenedInItsGraphReturnsToTheFilmPageAndThenLeaves() {
        val activity = open("1003").get()
        buttons(activity)
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val nav = host.navController
        // The non-null currentFilm() relies on the film having loaded, which the buttons call
        // above waits for.
        val film = (host.childFragmentManager.primaryNavigationFragment as VodDetailsFragment).vodViewModel.currentFilm()!!
        film.content!!.setTargetActionMetaData(film.targetActionMetaData!!.copy(isRutubeContent = true)) // a Rutube film (the local catalogue has none) plays on the graph's page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the buttons' double-tap guard
        activity.findViewById<ViewGroup>(R.id.buttonContainer).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With isRutubeContent set, the watch button navigates inside the graph instead of
        // starting the player activity.
        assertEquals(R.id.rutubePlayerFragment, nav.currentDestination!!.id)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The first back pops only the graph's player page, and isFinishing staying false proves
        // the nav controller consumed it.
        assertEquals(R.id.vodDetailsFragment, nav.currentDestination!!.id)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        // At the graph's start destination, back finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aGuestsSvodFilmOffersTheSubscriptionsThatHoldIt() {
        val screen = open("1001").get()
        assertEquals(listOf("Купить за 299 ₽"), buttons(screen))
        val flow = IntentCompat.getParcelableExtra(buy(screen), "PURCHASE_FLOW_TYPE", PurchaseFlowType::class.java)!!
        // Each offer group is reduced to its monetization model and its subscriptions' service
        // names; exactly one SVOD group with a single service is expected.
        assertEquals(listOf("SVOD" to listOf("Кино")), flow.offerGroups.map { group -> group.monetizationModel to group.subscriptions.map { it.serviceName } })
    }

    @Test
    fun aGuestsOfferAsksToSignInAndOnceSignedInGoesOnToThePurchase() {
        val screen = open("1004")
        assertEquals(listOf("Купить за 199 ₽"), buttons(screen.get()))
        // The intent from buy is built into a real OffersActivity so that its offer rows can be
        // tapped.
        val offers = Robolectric.buildActivity(OffersActivity::class.java, buy(screen.get())).setup().get()
        val offer = offerRows(offers).first()
        // As a guest, the first tap on an offer starts authentication instead of the purchase.
        offer.performClick()
        val signIn = shadowOf(offers).nextStartedActivityForResult.intent
        assertEquals(AuthenticationActivity::class.java.name, signIn.component!!.className)

        // Signing in changes app-wide state, so the finally block restores it whether or not the
        // assertions pass.
        try {
            signInThroughTheApp(mds.backend.baseUrl)
            // RESULT_OK is fed back as if authentication had finished, so the second tap on the
            // same row must start PurchaseActivity.
            shadowOf(offers).receiveResult(signIn, android.app.Activity.RESULT_OK, null)
            offer.performClick()
            assertEquals(PurchaseActivity::class.java.name, shadowOf(offers).nextStartedActivityForResult.intent.component!!.className)
        } finally {
            Walle.reset() // later tests start signed out
            Walle.finish()
            // System properties are JVM-wide and outlive each test's application, so the
            // server-settings property is cleared as well.
            System.clearProperty(ServerSettings.PROPERTY)
        }
    }

    /** The page [started] (a card's) opens: its activity and the card it was given. */
    private fun page(started: Intent, key: String) =
        started.component!!.className to IntentCompat.getParcelableExtra(started, key, Entity::class.java)!!.id

    @Test
    fun aFilmsPageShowsItsSimilarFilmsWhoseCardsOpenTheirPagesAndWhoseArrowTheWholeSimilarFeed() {
        val activity = open("1003").get()
        buttons(activity)
        val row = activity.findViewById<FeedHeaderView>(R.id.relatedContentFeed)
        val cards = row.findViewById<RecyclerView>(R.id.list)
        // measure(0, 0) is an UNSPECIFIED spec in both directions, and the 2000×2000 layout
        // attaches all three cards as children for the title list below.
        cards.measure(0, 0); cards.layout(0, 0, 2000, 2000)
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals("Похожее", row.title)
        // The titles are compared by position, so the row must keep the backend's order.
        assertEquals(listOf("The Northern Lighthouse", "Little Inventors", "Map of the Stars"), (0 until cards.childCount).map { cards.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the cards' double-tap guard
        // Card 0 is a film and opens VodDetailsActivity with id 1001; card 1 is a series and opens
        // SeriesDetailActivity with id 2002. Each click gets its own guard wait.
        cards.getChildAt(0).performClick()
        assertEquals(VodDetailsActivity::class.java.name to "1001", page(shadowOf(activity).nextStartedActivityForResult.intent, "VOD_MODEL_KEY"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        cards.getChildAt(1).performClick()
        assertEquals(SeriesDetailActivity::class.java.name to "2002", page(shadowOf(activity).nextStartedActivityForResult.intent, "VOD_SERIAL_ID_KEY"))

        // The arrow shows only when there is a whole feed to open; the tap goes to the header row
        // that holds it.
        assertEquals(View.VISIBLE, row.binding.arrowImage.visibility)
        row.binding.root.performClick() // the header row holds the arrow
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(FeedActivity::class.java.name, started.component!!.className)
        // The FeedActivity is built from the recorded intent so the similar feed it asks for is
        // really loaded.
        val feed = Robolectric.buildActivity(FeedActivity::class.java, started).setup().get()
        val similar = feed.findViewById<RecyclerView>(R.id.recyclerView)
        // run labels the block, so return@run leaves all 200 rounds at once when the adapter has
        // items; return@repeat would only end one round.
        run { repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if ((similar.adapter?.itemCount ?: 0) > 0) return@run; Thread.sleep(20) } }
        similar.measure(0, 0); similar.layout(0, 0, 1080, 4000)
        // Empty strings from TextViews without text are dropped before the titles are compared.
        assertEquals(listOf("The Northern Lighthouse", "Little Inventors", "Map of the Stars"), texts(similar).filter { it.isNotEmpty() })
    }
}

/*
 * Follows the signed-in path from home to a subscription's content. openKinoDetails points the Mds
 * URL at the signed-in backend, marks the app as foreground and starts MainActivity. It then
 * clicks the subscriptions row's header, builds the FeedActivity that click started, opens the
 * first subscription and waits for its details. Each later screen is built by started() from the
 * intent its predecessor recorded, after checking the target class. waitFor polls up to 250 times
 * and throws an AssertionError naming what never appeared.
 */
package com.zenrorio.phoenix.ui.screen.offers

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.SignedInBackend

/**
 * Signed in, the home's subscriptions row opens the subscriptions feed, whose subscription opens its
 * details; the details' contents button opens the subscription's feeds, and a feed's title all its cards.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "h1600dp")
class SubscriptionContentScreensTest {
    @get:Rule val signedIn = SignedInBackend()

    private fun waitFor(what: String, condition: () -> Boolean) {
        // About five seconds of sleep at most, and failing with the awaited thing's name makes a
        // stalled step clear.
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (condition()) return; Thread.sleep(20) }
        throw AssertionError("no $what")
    }

    /**
     * Lays the list out at a fixed 1080×1920 px so its children exist, then takes one TextView per
     * child; a child without that view yields null.
     */
    private fun FragmentActivity.texts(list: Int, text: Int) = findViewById<RecyclerView>(list).let { l ->
        l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        l.layout(0, 0, 1080, 1920)
        (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(text) }
    }

    private fun <T : FragmentActivity> started(from: FragmentActivity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The home's subscriptions row, its feed, and Кино's details in that feed's screen. */
    private fun openKinoDetails(): FeedActivity {
        // updateAndGet replaces only the Mds URL and keeps the other start params.
        GlobalContext.get().get<valvovia.ApiConfig>().startParams.updateAndGet { it + (valvovia.StartParam.MDS_URL to "${signedIn.backend.baseUrl}/mds/") }
        (RuntimeEnvironment.getApplication() as App).foregroundState.value = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("subscriptions row") { main.texts(R.id.categories, R.id.feedTitle).any { it?.text == "Подписки" } }
        (main.texts(R.id.categories, R.id.feedTitle).first { it?.text == "Подписки" }!!.parent as View).performClick()
        val feed = started(main, FeedActivity::class.java)
        // Both subscriptions must show, in this order.
        waitFor("subscriptions") { feed.texts(R.id.recyclerView, R.id.title).map { it?.text.toString() } == listOf("Кино", "Детский") }
        feed.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        // The details open inside the same feed screen, and the name view may not exist until they
        // do, hence the safe call.
        waitFor("Кино's details") { feed.findViewById<TextView>(R.id.name)?.text == "Кино" }
        return feed
    }

    @Test
    fun theHomeSubscriptionsRowListsTheSubscriptionsAndOneOpensItsDetails() {
        val feed = openKinoDetails()
        // on sale: its offers button, no status (SubscriptionDetailsHandler)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.detailsButton, R.id.statusCode).map { feed.findViewById<View>(it).visibility })
    }

    @Test
    fun aSubscriptionsContentsListItsFeedsAndAFeedAllItsCards() {
        val feed = openKinoDetails()
        feed.findViewById<View>(R.id.contentButton).performClick()
        val content = started(feed, SubscriptionContentCategoryActivity::class.java)
        // The content screen lists the subscription's feeds; the toolbar is checked next to carry
        // the subscription's name.
        waitFor("Кино's feeds") { content.texts(R.id.rvFeeds, R.id.feedTitle).map { it?.text.toString() } == listOf("Новое в «Кино»", "Драмы") }
        assertEquals("Кино", content.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)

        // Index 1 is the second feed; clicking its header shows all its cards on the same screen.
        content.texts(R.id.rvFeeds, R.id.feedTitle)[1]!!.let { it.parent as View }.performClick()
        waitFor("the Драмы feed") { content.texts(R.id.recyclerView, R.id.title).map { it?.text.toString() } == listOf("The Quiet Witness", "The Northern Lighthouse") }
        // its back leads to the rows again
        content.onBackPressedDispatcher.onBackPressed()
        // Back returns to the rows, which the test sees as the feed's list being gone from the
        // view tree.
        waitFor("the rows again") { content.findViewById<View>(R.id.recyclerView) == null }
    }
}

/*
 * Drives the continue-watching screen under Robolectric. Two watch points are sent, then
 * FeedActivity is launched with a continue-watching FeedData under the "feed_key" extra, and the
 * recycler's cards are laid out and clicked. The screen answers each click by starting an activity
 * for a result. The test reads which class that intent targets: the player for a playable film,
 * the details screen for the film that was not bought.
 */
package com.zenrorio.phoenix.ui.screen.feed.cursorpagination.continueWatching

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.tricoloronline.mobile.R
import feedtype.EntityFeedType
import kotlinx.coroutines.runBlocking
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
import valvovia.MdsBackend
import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity
import watchhistory.WatchingHistoryInteractor

/** The continue-watching screen (FeedActivity → ContinueWatchingFeedFragment) over the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ContinueWatchingScreenTest {
    @get:Rule
    val mds = MdsBackend()

    @Test
    fun aPlayableCardOpensThePlayerAndAnUnboughtOneItsDetails() {
        runBlocking {
            GlobalContext.get().get<WatchingHistoryInteractor>().run {
                sendWatchPoint("1003", 600, 4800) // free: Paper Dragons
                sendWatchPoint("1001", 900, 5400) // subscription, not bought: The Northern Lighthouse
            }
        }
        val feed = FeedData(feedTitle = "", feedType = EntityFeedType.HOME_PAGE_CONTINUE_WATCHING)
        val activity = Robolectric.buildActivity(FeedActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FeedActivity::class.java).putExtra("feed_key", feed)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        /** The next screen this one starts for a result, once the click's play data has come. */
        fun started(): String {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                shadowOf(activity).nextStartedActivityForResult?.let { return it.intent.component!!.className }
                Thread.sleep(20)
            }
            // An empty name means nothing was started within about four seconds, which fails the
            // assertEquals that follows.
            return ""
        }
        // Waits, up to 200 rounds of 20 ms, for the adapter to hold both cards; once it does, the
        // remaining rounds do nothing.
        repeat(200) { if (list.adapter!!.itemCount < 2) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        // Robolectric does no layout on its own, so child views exist only after an explicit
        // measure and layout, and the 1000 by 2000 box must fit both cards.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Maps each card's text to its child index, reading every child as a TextView. Two equal
        // titles would collapse into one key, which the size check catches.
        val cards = (0 until list.childCount).associateBy { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(2, cards.size)
        // Each call to nextStartedActivityForResult takes one recorded start off the queue. This
        // loop drains the starts made while the screen opened, so started() sees only those caused
        // by the clicks.
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit // the session check's launcher

        list.getChildAt(cards.getValue("Paper Dragons")).performClick()
        assertEquals(VodPlayerActivity::class.java.name, started())

        list.getChildAt(cards.getValue("The Northern Lighthouse")).performClick()
        assertEquals(VodDetailsActivity::class.java.name, started())
    }
}

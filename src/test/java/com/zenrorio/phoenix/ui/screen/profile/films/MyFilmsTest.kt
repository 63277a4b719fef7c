/*
 * Adds MyFilmsFragment to a bare AppCompatActivity, lays out its button list and checks the three
 * row labels in order. Each row is then clicked and the activity Robolectric recorded as started
 * is read: it must be FeedActivity, and the FeedData under its feed_key extra gives the feed type.
 * The types are collected by position and compared with the expected order.
 */
package com.zenrorio.phoenix.ui.screen.profile.films

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.tricoloronline.mobile.R
import feedtype.EntityFeedType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** My films: its entries open, by position, the purchases, watch later and watching history feeds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MyFilmsTest {
    @Test
    fun eachEntryOpensItsFeed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_NoActionBar) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MyFilmsFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.rvButtons)
        // Laying out by hand at 1000 by 1000 px gives the RecyclerView its child rows; a row
        // beyond that size would not be a child, and the count would drop.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals(listOf("Покупки", "Смотреть позже", "История просмотров"), // MultiTypeAdapter's tabs
            (0 until list.childCount).map { (list.getChildAt(it) as android.widget.TextView).text.toString() })
        val opened = (0 until list.childCount).map { index ->
            list.getChildAt(index).performClick()
            // nextStartedActivityForResult takes the next recorded start, so each click must start
            // exactly one activity for clicks and intents to pair up; a click that starts none
            // would fail on a null.
            val intent = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(FeedActivity::class.java.name, intent.component!!.className)
            // IntentCompat reads the Parcelable on every API level, using the given class for the
            // typed lookup.
            IntentCompat.getParcelableExtra(intent, "feed_key", FeedData::class.java)!!.feedType
        }
        assertEquals(listOf(EntityFeedType.PURCHASES, EntityFeedType.WATCH_LATER_VOD, EntityFeedType.WATCHING_HISTORY), opened)
    }
}

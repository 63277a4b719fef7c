/*
 * The test calls AppHelper.openGenreScreen on a plain activity and replays the intent it started
 * into GenreActivity, so the screen opens exactly as the app opens it. Data comes from the
 * MdsBackend rule's server. Because loading happens off the main thread, each of up to 200 rounds
 * idles the main looper, looks for the pager page's list, and otherwise sleeps 20 ms. Once the
 * list has items, it is laid out so its rows are bound and their texts can be read.
 */
package com.zenrorio.phoenix.ui.screen.genre

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zenrorio.phoenix.App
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
import valvovia.AppHelper
import valvovia.MdsBackend
import valvovia.texts

/** The genre screen, opened by its opener AppHelper.openGenreScreen: a tab a genre group from the local backend, the opened group's tab listing its films. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class GenreScreenTest {
    @get:Rule
    val mds = MdsBackend()

    @Test
    fun theOpenedGenreListsItsFilms() {
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppHelper.openGenreScreen(opener, "gg-evening", EntityFeedType.GENRE, "Films")
        val intent = shadowOf(opener).nextStartedActivity
        val activity = Robolectric.buildActivity(GenreActivity::class.java, intent).setup().get()
        var shown = emptyList<String>()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // ViewPager2's child at 0 is its internal RecyclerView, and the lookup searches the
            // pages it has bound for the list with id recyclerView.
            val list = activity.window.decorView.findViewById<ViewPager2>(R.id.pager)?.let { pager ->
                (pager.getChildAt(0) as RecyclerView).findViewById<RecyclerView>(R.id.recyclerView)
            }
            if (list != null && (list.adapter?.itemCount ?: 0) > 0) {
                // Measuring and laying out a 1080 by 3000 area makes the RecyclerView create its
                // child views, so texts(list) has something to read.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 3000)
                shown = texts(list)
                return@repeat
            }
            Thread.sleep(20)
        }
        // The opened group is shown on the pager's second page, index 1.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.pager).currentItem)
        // The message carries every text that was read, so a failure shows what the list held.
        assertTrue(shown.toString(), "The Northern Lighthouse" in shown && "Summer in Tbilisi" !in shown)
    }
}

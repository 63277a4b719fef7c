/*
 * Hosts WatchLaterVodFragment in a plain AppCompat activity and checks what it shows over the
 * local backend: a card that opens the details screen, or the empty-state text. Both tests go
 * through show(), which waits for the fragment's progress view to leave VISIBLE before any
 * assertion reads the list.
 */
package com.zenrorio.phoenix.ui.screen.feed.cursorpagination.favoriteVod

import org.junit.Rule
import valvovia.MdsBackend
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.MetadataRepository

/** The watch-later screen against the local backend's watch-later list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WatchLaterScreenTest {
    @get:Rule
    val mds = MdsBackend()

    /**
     * The AppCompat theme is set before setup() so the fragment's views can inflate, and commitNow
     * adds the fragment synchronously so its viewBinding exists when the polling starts.
     */
    private fun show(): Pair<AppCompatActivity, WatchLaterVodFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val fragment = WatchLaterVodFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns as soon as loading has ended. After about two seconds it returns anyway, and
            // the assertions then check whatever state is shown.
            if (fragment.viewBinding.progress.visibility != View.VISIBLE) return activity to fragment
            Thread.sleep(20)
        }
        return activity to fragment
    }

    @Test
    fun showsTheWatchLaterCardsAndOpensOne() {
        // The test expects the film whose metadata is loaded here to be the list's first card.
        runBlocking { GlobalContext.get().get<MetadataRepository>().loadMetadataById(1003) }
        val (activity, fragment) = show()
        val recycler = fragment.viewBinding.recycler
        // Robolectric lays nothing out by itself, so the recycler is measured and laid out before
        // its children are read.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        assertEquals("Paper Dragons", (recycler.getChildAt(0) as TextView).text)
        assertEquals(View.GONE, fragment.viewBinding.emptyState.visibility)

        recycler.getChildAt(0).performClick()
        assertEquals(VodDetailsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun showsTheEmptyMessageWhenThereIsNothing() {
        // Nothing was loaded beforehand, so the list is empty and the empty-state view is shown
        // with its text.
        val emptyState = show().second.viewBinding.emptyState
        assertEquals(View.VISIBLE, emptyState.visibility)
        assertEquals("Здесь пока пусто", emptyState.text)
    }
}

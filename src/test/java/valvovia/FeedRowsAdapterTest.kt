/*
 * Gives FeedRowsAdapter two catch-up rows, then replaces them with a single row of the default
 * type. It then advances the main looper by 61 seconds and counts the active child jobs in the
 * adapter's coroutineScope. Zero active children means each catch-up ticker ended after its row
 * was removed.
 */
package valvovia

import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel
import feedtype.EntityFeedType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The feed rows' adapter: a catch-up row's ticker stops on its first tick once its row is gone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedRowsAdapterTest {
    @Test
    fun theCatchUpRowsTickersStopOnceTheirRowsAreGone() {
        // Two no-op callbacks and an empty map, because only the tickers are under test.
        val adapter = FeedRowsAdapter({}, {}, emptyMap())
        adapter.setItems(arrayListOf(HomePageFeedModel("a", position = 0, type = EntityFeedType.CATCH_UP), HomePageFeedModel("b", position = 1, type = EntityFeedType.CATCH_UP)))
        adapter.setItems(arrayListOf(HomePageFeedModel("c", position = 0)))
        // Moves the main looper's virtual clock 61 seconds ahead so that each ticker reaches its
        // first tick.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        // Only active children are counted, so ticker jobs that have already finished do not fail
        // the test.
        assertEquals(0, adapter.coroutineScope.coroutineContext[Job]!!.children.count { it.isActive })
    }
}

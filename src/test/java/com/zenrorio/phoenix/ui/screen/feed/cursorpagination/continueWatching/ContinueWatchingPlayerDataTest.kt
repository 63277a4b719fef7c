/*
 * Records two watch points through the history interactor, loads the continue-watching feed from
 * the Koin-built view model, then clicks each card and reads the play data event the view model
 * posts. Each check waits on playerDataEvent for the entity with that card's id, so the event left
 * from the first click cannot satisfy the second wait.
 */
package com.zenrorio.phoenix.ui.screen.feed.cursorpagination.continueWatching

import org.junit.Rule
import valvovia.MdsBackend
import android.os.Looper
import androidx.lifecycle.LiveData
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData
import common.Resource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.HomeContinueWatchingItem
import watchhistory.WatchingHistoryInteractor

/** A continue-watching card clicked: the player's data from the film's target actions (App's Koin, local backend). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ContinueWatchingPlayerDataTest {
    @get:Rule
    val mds = MdsBackend()
    private val backend get() = mds.backend
    private val koin get() = GlobalContext.get()

    /**
     * Polls up to 200 times, about 20 ms apart, idling the main looper each round so posted values
     * land. It returns the first non-null data that done accepts. A Resource with null data, such
     * as one still loading, is skipped rather than returned. Running out of rounds fails with the
     * last value seen.
     */
    private fun <T> LiveData<Resource<T>>.loaded(done: (T) -> Boolean = { true }): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.data?.let { if (done(it)) return it }
            Thread.sleep(20)
        }
        throw AssertionError("no value: $value")
    }

    @Test
    fun aPlayableFilmStartsWhereWatchingStoppedAndAnUnboughtOneHasNoPlayerData() {
        val history = koin.get<WatchingHistoryInteractor>()
        runBlocking {
            history.sendWatchPoint("1003", 600, 4800) // free
            history.sendWatchPoint("1001", 900, 5400) // subscription, not bought
        }
        val viewModel = koin.get<ContinueWatchingFeedViewModel>()
        // With the default predicate this returns the first non-null page. Only
        // HomeContinueWatchingItem entries are kept, so any other item type in the page is dropped
        // before cards are matched by id.
        val cards = viewModel.feedLiveData.loaded()!!.items.filterIsInstance<HomeContinueWatchingItem>()

        viewModel.onContinueWatchingClicked(cards.first { it.id == "1003" })
        // The predicate ties the wait to 1003, and the cast expects this film's data to be a
        // VodPlayerData. The 600 checked next is the position sent as its watch point above.
        val film = viewModel.playerDataEvent.loaded { it.entity.id == "1003" }.playerData as VodPlayerData
        assertEquals(600L, film.progressInSeconds)
        assertEquals(true, film.isEnabled())
        assertTrue(film.playbackUrl().endsWith("/media/vod/1003/master.m3u8"))

        viewModel.onContinueWatchingClicked(cards.first { it.id == "1001" })
        // For the film that was not bought, an event still arrives for that entity, but it carries
        // null playerData.
        assertNull(viewModel.playerDataEvent.loaded { it.entity.id == "1001" }.playerData)
    }
}

/*
 * Checks watch progress as the app's Koin graph wires it. WatchProgressViewModel.trackProgress
 * decides which positions to save through WatchProgressInteractor, using the interval from
 * MdsSettingsInteractor. awaitProgress polls the interactor for what was kept. The last test runs
 * the whole app from launch through onboarding, home, details and the player, then checks that the
 * server's watching history lists the film. It stops the backend and clears the server property in
 * finally.
 */
package com.zenrorio.phoenix.viewmodel.vod

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.ui.screen.launch.ProgramStart
import com.zenrorio.phoenix.ui.screen.onboarding.OnBoardingActivity
import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.util.network.model.config.settings.Attributes
import java.time.Duration
import kotlinx.coroutines.runBlocking
import mds.MdsSettingsInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import progress.WatchProgressInteractor
import valvovia.awaitMain
import watchhistory.WatchingHistoryInteractor

/** Watch progress as the App's Koin joins it: the view model, its interactor and the Room database. */
@RunWith(RobolectricTestRunner::class)
class WatchProgressTest {
    /**
     * Getters resolve again on every access, so each test uses the Koin graph that exists at that
     * moment.
     */
    private val koin get() = GlobalContext.get()
    private val progress get() = koin.get<WatchProgressInteractor>()

    /**
     * Up to 100 reads 20 ms apart. return@runBlocking leaves with the first stored value, and the
     * result is null if nothing is ever stored.
     */
    private fun awaitProgress(id: String): Long? = runBlocking {
        repeat(100) { progress.getWatchProgress(id)?.let { return@runBlocking it }; Thread.sleep(20) }
        null
    }

    @Test
    fun positionSavedWhileWatchingIsReadBackToContinue() {
        koin.get<MdsSettingsInteractor>().mdsSettings = Attributes(watchPointSendingInterval = 3)
        val viewModel = koin.get<WatchProgressViewModel>()
        // every third moved position is kept; a paused player (same position) does not count
        for (position in listOf(10L, 11L, 11L, 12L)) viewModel.trackProgress("1001", position, 5400, false, false, false, false)
        // Of the positions 10, 11, 11 and 12, the repeated 11 does not count, so 12 is the third
        // move and is kept.
        assertEquals(12L, awaitProgress("1001"))
    }

    @Test
    fun trailersAreNotKeptAndWithoutAnIntervalOnlyAForcedStoreIs() {
        koin.get<MdsSettingsInteractor>().mdsSettings = null
        val viewModel = koin.get<WatchProgressViewModel>()
        // The call with the fourth flag set is not kept even though its last flag is set. The
        // later call with only the last flag set is kept.
        viewModel.trackProgress("2002", 40, 5400, true, false, false, true)
        for (position in 41L..45L) viewModel.trackProgress("2002", position, 5400, false, false, false, false)
        // After 200 ms nothing must be stored, neither from that call nor from the five moves with
        // no interval known.
        assertNull(runBlocking { Thread.sleep(200); progress.getWatchProgress("2002") })
        viewModel.trackProgress("2002", 46, 5400, false, false, false, true)
        assertEquals(46L, awaitProgress("2002"))
    }

    @Test
    fun positionsCountedBeforeTheIntervalIsKnownAreKeptOnceItArrives() {
        koin.get<MdsSettingsInteractor>().mdsSettings = null
        val viewModel = koin.get<WatchProgressViewModel>()
        for (position in 20L..24L) viewModel.trackProgress("3003", position, 5400, false, false, false, false)
        // the settings come with an interval the count has already passed: the next moved position is kept
        koin.get<MdsSettingsInteractor>().mdsSettings = Attributes(watchPointSendingInterval = 3)
        // Five moves were already counted, past the new interval of 3, so this next moved position
        // is kept at once.
        viewModel.trackProgress("3003", 25, 5400, false, false, false, false)
        assertEquals(25L, awaitProgress("3003"))
    }

    /** From the start: a film played from the home screen and closed with back is in the server's watching history. */
    @Test
    fun aFilmClosedWithBackReachesTheServersHistory() {
        // The backend is started before the app launches, and stopped in finally together with the
        // server property.
        val backend = ProgramStart.backend()
        try {
            val app = RuntimeEnvironment.getApplication()
            ProgramStart.online(app)
            ProgramStart.launch(app)
            (ProgramStart.next(app) as OnBoardingActivity).findViewById<View>(R.id.onboarding_close).performClick()
            val rows = ProgramStart.next(app)!!.findViewById<RecyclerView>(R.id.categories)
            // Waits for more than two rows, because the third row is the one clicked.
            awaitMain(tries = 500) { (rows.adapter?.itemCount ?: 0) > 2 }
            // The RecyclerView is measured and laid out by hand so that it attaches its children.
            // Before that, getChildAt returns null.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 4000)
            rows.getChildAt(2).findViewById<RecyclerView>(R.id.feedRecyclerView).getChildAt(1).performClick() // "Popular now": Paper Dragons
            val details = ProgramStart.next(app)!!
            awaitMain { (details.findViewById<ViewGroup>(R.id.buttonContainer)?.childCount ?: 0) > 0 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the buttons' double-tap guard
            details.findViewById<ViewGroup>(R.id.buttonContainer).getChildAt(0).performClick()
            awaitMain { shadowOf(app).peekNextStartedActivity() != null }
            // The intent the app started is replayed into a VodPlayerActivity that the test
            // controls.
            val player = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            // Each try advances the main looper's clock by 200 ms, until the player reaches at
            // least 5.
            awaitMain("the film did not play") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                player.get().getVodPlayerControls().params.position >= 5
            }
            player.get().onBackPressedDispatcher.onBackPressed()
            // Pausing, stopping and destroying the player runs its lifecycle to the end before the
            // history is read.
            player.pause().stop().destroy()
            val history = koin.get<WatchingHistoryInteractor>()
            // The history's first page must hold exactly this one film, no more.
            awaitMain("the point did not reach the server") { runBlocking { history.loadPage(null).items.map { it.title } } == listOf("Paper Dragons") }
        } finally {
            backend.stop()
            System.clearProperty(ServerSettings.PROPERTY)
        }
    }
}

package com.zenrorio.phoenix.viewmodel.vod

import com.zenrorio.util.network.model.config.settings.Attributes
import kotlinx.coroutines.runBlocking
import mds.MdsSettingsInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import progress.WatchProgressInteractor

/** Watch progress as the App's Koin joins it: the view model, its interactor and the Room database. */
@RunWith(RobolectricTestRunner::class)
class WatchProgressTest {
    private val koin get() = GlobalContext.get()
    private val progress get() = koin.get<WatchProgressInteractor>()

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
        assertEquals(12L, awaitProgress("1001"))
    }

    @Test
    fun trailersAreNotKeptAndWithoutAnIntervalOnlyAForcedStoreIs() {
        koin.get<MdsSettingsInteractor>().mdsSettings = null
        val viewModel = koin.get<WatchProgressViewModel>()
        viewModel.trackProgress("2002", 40, 5400, true, false, false, true)
        for (position in 41L..45L) viewModel.trackProgress("2002", position, 5400, false, false, false, false)
        assertNull(runBlocking { Thread.sleep(200); progress.getWatchProgress("2002") })
        viewModel.trackProgress("2002", 46, 5400, false, false, false, true)
        assertEquals(46L, awaitProgress("2002"))
    }
}

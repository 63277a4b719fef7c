package com.zenrorio.phoenix.interactors

import org.junit.Rule
import valvovia.MdsBackend
import com.zenrorio.walle.ContentStatus
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The live-TV guide window as the App's Koin joins it, on the local backend's channel guide. */
@RunWith(RobolectricTestRunner::class)
class TvStreamingInteractorTest {
    @get:Rule
    val mds = MdsBackend()
    private val koin get() = GlobalContext.get()

    @Test
    fun forbiddenCatchUpNarrowsTheGuideToTheProgrammeOnAirNow() = runBlocking {
        val interactor = koin.get<TvStreamingInteractor>()
        val week = interactor.getEpg("101", ContentStatus.CS_ALLOWED, 1.days, 1.days)
        // five programmes a day on channel 101: a day back and a day ahead hold about ten
        assertTrue(week.size >= 9)
        val now = System.currentTimeMillis()
        val onAir = interactor.getEpg("101", ContentStatus.CS_FORBIDDEN, 1.days, 1.days)
        assertEquals(1, onAir.size)
        assertTrue(onAir[0].startTime <= now && now <= onAir[0].endTime)
    }
}

package com.zenrorio.phoenix.viewmodel

import com.zenrorio.phoenix.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.providence.ProvidenceEventServer
import valvovia.EventServerSettings
import valvovia.EventsRepository

/** A screen's statistics event from the App's Koin graph reaches the Providence event server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StatisticsEventsTest {
    private lateinit var server: ProvidenceEventServer

    @Before
    fun setUp() {
        server = ProvidenceEventServer().start()
        System.setProperty(EventServerSettings.PROPERTY, "http://127.0.0.1:${server.port()}")
        EventsRepository.flushDelay = 100
    }

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
        server.stop()
        System.clearProperty(EventServerSettings.PROPERTY)
        EventsRepository.flushDelay = 10_000
    }

    @Test
    fun theHomeScreenShownEventIsRecordedByTheEventServer() {
        GlobalContext.get().get<HomeScreenMonitoringViewModel>().sendHomeScreenShown()
        val end = System.currentTimeMillis() + 5_000
        while (server.events().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(listOf("UiHomeScreenShown" to "ott"), server.events().map { it.name to it.group })
    }
}

/*
 * Checks that a home-screen monitoring call from the app's Koin graph reaches a local event
 * server. The rule runs the server. The test sends one event and waits for the server to record
 * it. Koin is stopped after each test so the next one can start it again.
 */
package com.zenrorio.phoenix.viewmodel

import com.zenrorio.phoenix.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import valvovia.EventServerRule

/** A screen's statistics event from the App's Koin graph reaches the Providence event server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StatisticsEventsTest {
    @get:Rule val events = EventServerRule()
    /**
     * A getter, so every access reads the rule's current server.
     */
    private val server get() = events.server

    @After
    fun tearDown() {
        // Koin refuses a second start while one is running, so it is stopped before the next
        // test's App starts it.
        GlobalContext.stopKoin()
    }

    @Test
    fun theHomeScreenShownEventIsRecordedByTheEventServer() {
        GlobalContext.get().get<HomeScreenMonitoringViewModel>().sendHomeScreenShown()
        val end = System.currentTimeMillis() + 5_000
        // Waits up to 5 seconds for the first event, then asserts even if none arrived.
        while (server.events().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        // distinct lets the same event arrive more than once, but no event of any other name or
        // group may appear.
        assertEquals(listOf("UiHomeScreenShown" to "ott"), server.events().distinct().map { it.name to it.group })
    }
}

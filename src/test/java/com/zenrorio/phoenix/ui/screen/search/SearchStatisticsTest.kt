package com.zenrorio.phoenix.ui.screen.search

import android.os.Looper
import android.widget.EditText
import com.zenrorio.phoenix.App
import com.zenrorio.tricoloronline.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.providence.ProvidenceEventServer
import valvovia.EventServerSettings
import valvovia.EventsRepository
import valvovia.MdsBackend

/** The search screen's statistics (SearchMonitoringViewModel) reach the Providence event server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SearchStatisticsTest {
    @get:Rule
    val mds = MdsBackend()
    private lateinit var server: ProvidenceEventServer

    @Before
    fun setUp() {
        server = ProvidenceEventServer().start()
        System.setProperty(EventServerSettings.PROPERTY, "http://127.0.0.1:${server.port()}")
        EventsRepository.flushDelay = 100
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(EventServerSettings.PROPERTY)
        EventsRepository.flushDelay = 10_000
    }

    @Test
    fun aQueryWithResultsSendsItsSearchResultShowEvent() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.searchEditText).setText("lighthouse")
        val end = System.currentTimeMillis() + 10_000
        while (server.events().none { it.name == "SearchResultShow" } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val event = server.events().first { it.name == "SearchResultShow" }
        assertEquals("ott" to "lighthouse", event.group to event.attributes.fieldsMap["query"]!!.stringValue)
    }
}

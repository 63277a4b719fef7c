/*
 * Opens the search screen, types a query into its field, then polls the event server until a
 * search-result event arrives and checks that event's group and query attribute. The two rules
 * supply the backend and the event server. The loop drains the main looper between checks, because
 * the screen's work reports back on it.
 */
package com.zenrorio.phoenix.ui.screen.search

import android.os.Looper
import android.widget.EditText
import com.zenrorio.phoenix.App
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.MdsBackend
import valvovia.EventServerRule

/** The search screen's statistics (SearchMonitoringViewModel) reach the Providence event server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SearchStatisticsTest {
    @get:Rule
    val mds = MdsBackend()
    @get:Rule(order = 1) val events = EventServerRule()
    /**
     * A getter, so each use reads the rule's current server rather than one captured when the test
     * class was built.
     */
    private val server get() = events.server

    @Test
    fun aQueryWithResultsSendsItsSearchResultShowEvent() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.searchEditText).setText("lighthouse")
        // Wall-clock deadline of ten seconds. The loop also ends as soon as any SearchResultShow
        // event is recorded.
        val end = System.currentTimeMillis() + 10_000
        while (server.events().none { it.name == "SearchResultShow" } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // first throws when the deadline passed with no such event, so a timeout fails here.
        val event = server.events().first { it.name == "SearchResultShow" }
        // Group and query are compared as one pair, so a mismatch reports both values at once.
        assertEquals("ott" to "lighthouse", event.group to event.attributes.fieldsMap["query"]!!.stringValue)
    }
}

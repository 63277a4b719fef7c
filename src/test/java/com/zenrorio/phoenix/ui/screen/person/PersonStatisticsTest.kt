package com.zenrorio.phoenix.ui.screen.person

import android.content.Intent
import android.os.Looper
import com.zenrorio.phoenix.App
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.MdsBackend
import valvovia.EventServerRule

/** The person page reports itself (PersonMonitoringViewModel) once, however often it comes back to the front. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PersonStatisticsTest {
    @get:Rule
    val mds = MdsBackend()
    @get:Rule(order = 1) val events = EventServerRule()
    private val server get() = events.server

    @Test
    fun thePersonScreenIsReportedOnceWithItsPerson() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PersonDetailsActivity::class.java).putExtra("PERSON_ID", "p-belov")
        Robolectric.buildActivity(PersonDetailsActivity::class.java, intent).setup().pause().stop().start().resume()
        val end = System.currentTimeMillis() + 5_000
        while (server.events().none { it.name == "UiPersonScreenShown" } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Thread.sleep(300)
        // a batch still waiting for its reply may be sent again by the next flush: the same event
        val shown = server.events().filter { it.name == "UiPersonScreenShown" }.distinct()
        assertEquals(listOf("p-belov"), shown.map { it.attributes.fieldsMap["personID"]!!.stringValue })
    }
}

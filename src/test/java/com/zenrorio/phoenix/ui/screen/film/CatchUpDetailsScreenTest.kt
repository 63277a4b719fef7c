package com.zenrorio.phoenix.ui.screen.film

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenrorio.phoenix.App
import com.zenrorio.tricoloronline.mobile.R
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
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
import valvovia.ProgramEntity

/** The catch-up details (VodDetailsActivity → CatchUpDetailsFragment) of a guide's programme over the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CatchUpDetailsScreenTest {
    @get:Rule
    val mds = MdsBackend()

    /** The screen of yesterday's programme of channel [channel] starting at [minute] of the day (UTC). */
    private fun open(channel: String, minute: Long): VodDetailsActivity {
        val start = LocalDate.now(ZoneOffset.UTC).minusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC).plus(Duration.ofMinutes(minute))
        val id = "$channel-${start.epochSecond / 60}"
        val entity = ProgramEntity(id, null, null, id, id, channel, null, start.toEpochMilli(), null, null, null, null)
        return Robolectric.buildActivity(
            VodDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VodDetailsActivity::class.java).putExtra("VOD_MODEL_KEY", entity),
        ).setup().get()
    }

    private fun VodDetailsActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    private fun VodDetailsActivity.awaitDescription(): String {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (text(R.id.descriptionTextView).isNotEmpty()) return text(R.id.descriptionTextView)
            Thread.sleep(20)
        }
        return ""
    }

    @Test
    fun anAiredProgrammeShowsItsShowsDescriptionAndDetails() {
        val screen = open("101", 1140)
        assertEquals("The day's news.", screen.awaitDescription())
        assertEquals("2024, Россия", screen.text(R.id.yearAndCountries))
        assertEquals("Новости", screen.text(R.id.genresTextView))
        assertEquals("120 мин", screen.text(R.id.durationTextView))
        assertEquals("imdb 7.1", screen.text(R.id.ratingTextView))
    }

    @Test
    fun aShowWithoutRatingsHidesTheRatingAndAProgrammeTheGuideLacksShowsNothing() {
        val screen = open("104", 600)
        assertEquals("Cartoon series.", screen.awaitDescription())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.llRating).visibility)
        assertEquals("", open("104", 601).awaitDescription())
    }
}

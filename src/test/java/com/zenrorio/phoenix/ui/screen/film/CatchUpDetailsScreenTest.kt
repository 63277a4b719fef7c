/*
 * Drives the catch-up details screen in Robolectric against the MdsBackend rule's local backend.
 * VodDetailsActivity is opened either from a ProgramEntity built for a slot in yesterday's guide,
 * or from the intent that a search result card starts. The helpers pump the main looper and sleep
 * in short steps until the asynchronously loaded description appears, so assertions run only after
 * the backend has answered. The app's foregroundState is set before every activity is built;
 * open(channel, minute) reaches this through open(intent).
 */
package com.zenrorio.phoenix.ui.screen.film

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.ui.screen.search.SearchActivity
import com.zenrorio.tricoloronline.mobile.R
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    /**
     * JUnit applies the rule around each test method; the tests reach the backend only through the
     * screens they open.
     */
    @get:Rule
    val mds = MdsBackend()

    /** The screen of yesterday's programme of channel [channel] starting at [minute] of the day (UTC). */
    private fun open(intent: Intent): VodDetailsActivity {
        (RuntimeEnvironment.getApplication() as App).foregroundState.value = true // the app's start sequence has run
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already resumed with its views attached.
        return Robolectric.buildActivity(VodDetailsActivity::class.java, intent).setup().get()
    }

    private fun open(channel: String, minute: Long): VodDetailsActivity {
        // The start is yesterday's UTC midnight plus minute minutes: 1140 gives 19:00 UTC and 600
        // gives 10:00, so 601 falls one minute after that slot.
        val start = LocalDate.now(ZoneOffset.UTC).minusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC).plus(Duration.ofMinutes(minute))
        // The id joins the channel and the start in whole minutes since the epoch; for example,
        // channel 101 and epoch second 1700000400 give "101-28333340".
        val id = "$channel-${start.epochSecond / 60}"
        // The id fills the first argument and two later ones, the channel and the start millis are
        // placed by position, and every other argument is null.
        val entity = ProgramEntity(id, null, null, id, id, channel, null, start.toEpochMilli(), null, null, null, null)
        // The entity travels under VOD_MODEL_KEY, the same extra name the film details tests use.
        return open(Intent(RuntimeEnvironment.getApplication(), VodDetailsActivity::class.java).putExtra("VOD_MODEL_KEY", entity))
    }

    /** The card (a row's item) that shows [text], or null. */
    private fun card(view: View, text: String): View? = when {
        // The walk starts at the matching TextView itself and climbs its parents to the one whose
        // parent is the RecyclerView, which is the row's item view that takes the click; a match
        // inside no RecyclerView gives null.
        view is TextView && view.text.toString() == text -> generateSequence<View>(view) { it.parent as? View }.firstOrNull { it.parent is RecyclerView }
        // Groups are searched depth-first in child order, and the first card found wins.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { card(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aProgrammeTheSearchFindsInTheArchiveOpensItsCatchUpDetails() {
        // The search screen gets the query typed in; its results then arrive asynchronously from
        // the backend.
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        search.findViewById<EditText>(R.id.searchEditText).setText("evening")
        val rows = search.findViewById<RecyclerView>(R.id.categoriesRecyclerView)
        var found: View? = null
        // Up to 200 rounds of 20 ms, about 4 s, each pumping the looper and then looking for the
        // card.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // A fixed 1080×3000 measure and layout each round lets rows that arrived since the
            // last round get item views for card to walk.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 3000)
            found = card(rows, "Evening News")
            if (found != null) return@repeat
            Thread.sleep(20)
        }
        // The !! fails the test if the card never appeared within the rounds.
        found!!.performClick()
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and replayed into a new VodDetailsActivity, the screen the search really
        // asks for.
        val started = shadowOf(search).nextStartedActivityForResult.intent
        assertEquals("The day's news.", open(started).awaitDescription())
    }

    private fun VodDetailsActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * Polls up to 150 rounds of 20 ms, about 3 s, and returns the description once it is
     * non-empty. It returns the empty string if the description never fills, which is how a
     * programme the guide lacks is asserted.
     */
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
        // Only awaitDescription waits, so the other fields are read right after it and must
        // already be bound once the description shows.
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
        // The rating block is removed from layout (GONE) rather than merely left empty.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.llRating).visibility)
        // Minute 601 of channel 104 is the slot the guide lacks, so the description stays empty
        // through all 150 rounds.
        assertEquals("", open("104", 601).awaitDescription())
    }

    @Test
    fun aCatchUpPageLeavesByBackAndByItsUpArrow() {
        val byBack = open("101", 1140)
        byBack.onBackPressedDispatcher.onBackPressed()
        assertTrue(byBack.isFinishing)
        val byUp = open("101", 1140)
        // The up arrow is found by its content description inside inner_toolbar; single() fails
        // the test if there are no matches or several.
        ArrayList<View>().also { byUp.findViewById<View>(R.id.inner_toolbar).findViewsWithText(it, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
            .single().performClick()
        assertTrue(byUp.isFinishing)
    }
}

/*
 * Opens TvStreamingActivity the way a channel's card does and reads the guide's day pages from the
 * ViewPager2. The screen qualifier makes the screen tall. Today's page is checked for order and
 * for a programme on air. On yesterday's page the first aired programme's card is opened, and its
 * watch button switches the stream to a catch-up URL. A play-card event then brings the stream
 * back to live. The second test checks that a channel without catch-up starts its guide with the
 * programme on air.
 */
package valvovia

import com.zenrorio.phoenix.ui.screen.launch.ProgramStart
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.tricoloronline.mobile.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The live player shows the channel's guide; a past programme's card plays it as catch-up, the play card goes live. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ChannelDetailsFragmentTest {
    @get:Rule
    val mds = MdsBackend()

    /**
     * open sets the player and close destroys it after each test, so every test must call open
     * first.
     */
    private lateinit var player: ActivityController<TvStreamingActivity>

    @After
    fun close() {
        player.pause().stop().destroy()
    }

    /**
     * Each round moves the looper's clock on by one second and sleeps 20 ms. Up to 300 rounds are
     * allowed, so guide times and timers also move on while the screen is awaited.
     */
    private fun await(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("the screen did not settle")
    }

    /** The live player on the line-up's channel [id], as its card in the channel list opens it. */
    private fun open(id: String): TvStreamingActivity {
        val app = RuntimeEnvironment.getApplication()
        ProgramStart.process(app)
        val catalog = GlobalContext.get().get<ChannelLineup>() as ChannelCatalog
        // The channel is loaded from the line-up first, because openDetails needs the channel
        // object and not just its id.
        TvStreamingActivity.openDetails(app, runBlocking { catalog.load(); catalog.findChannel(id)!! }, null, null)
        player = Robolectric.buildActivity(TvStreamingActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        return player.get()
    }

    @Test
    fun theGuideListsTheChannelsProgrammesAPastOnePlaysAsCatchUpAndThePlayCardGoesLive() {
        val activity = open("101")

        val pager = activity.findViewById<ViewPager2>(R.id.epgDetailsViewPager)
        // Returns null until the current page's view holder is bound, so callers poll it rather
        // than read it once.
        fun rows() = (pager.findViewHolder(pager.currentItem) as? GroupViewHolder)?.recyclerView
        await { (rows()?.childCount ?: 0) > 1 }
        val shown = rows()!!
        val items = (shown.adapter as EpgAdapter).items.map { it as EpgItemImpl }
        // today's page: the day's programmes in order of start, the one on air among them
        assertEquals((items[0].epgEvent as MdsProgram).name, shown.getChildAt(0).findViewById<TextView>(R.id.tvEpgDescription).text.toString())
        // The items must equal themselves sorted by startTime, so the adapter already holds them
        // in order of start.
        assertEquals(items.sortedBy { (it.epgEvent as MdsProgram).startTime }, items)
        assertTrue(items.any { it.isLive })

        // yesterday's page: aired programmes; the first one's card plays it as catch-up
        pager.setCurrentItem(pager.currentItem - 1, false)
        // The identity check (!==) waits for a different page's list than today's, not just a
        // non-empty one.
        await { rows() != null && rows() !== shown && rows()!!.childCount > 0 }
        val aired = (rows()!!.adapter as EpgAdapter).items.first() as EpgItemImpl
        assertTrue(aired.isArchived)
        rows()!!.getChildAt(0).performClick()
        val guide = activity.supportFragmentManager.findFragmentById(R.id.fl_screen_ui)!!
        // Idling runs the pending fragment transaction, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val card = guide.childFragmentManager.findFragmentByTag("EventDetailDialogFragment") as EventDetailDialog
        val watch = card.requireView().findViewById<TextView>(R.id.actionButton)
        // The button is ready only once it is enabled and shows the watch-now text.
        await { watch.isEnabled && watch.text == activity.getString(R.string.epg_event_watch_now) }
        (watch.parent as View).performClick()
        val program = aired.epgEvent as MdsProgram
        await { activity.presenter.dataStore.currentProgram() == program }
        // The catch-up URL gives start and end in seconds, as the millisecond times divided by
        // 1000; for example, 3_600_000 ms becomes start=3600.
        assertEquals("${mds.backend.baseUrl}/live/101/index.m3u8?start=${program.startTime / 1000}&end=${program.endTime / 1000}", activity.videoPlayer.streamUrl)

        // the guide's play-card event (PreferredTracksViewModel) takes the player back to live
        guide.getViewModel<PreferredTracksViewModel>(named("PREFERRED_TRACK_PROVIDERS_TV")).flowA.send(Unit)
        // After the event the stream URL loses its start and end parameters and is the live URL
        // again.
        await { activity.videoPlayer.streamUrl == "${mds.backend.baseUrl}/live/101/index.m3u8" }
    }

    @Test
    fun aChannelWithoutCatchUpListsNoAiredProgrammeToWatch() {
        // "Cinema Hall" has no catch-up: its guide's first day starts with the programme on air
        val pager = open("103").findViewById<ViewPager2>(R.id.epgDetailsViewPager)
        await { (pager.adapter?.itemCount ?: 0) > 0 }
        // Page 0 is the guide's first day.
        pager.setCurrentItem(0, false)
        await { ((pager.findViewHolder(0) as? GroupViewHolder)?.recyclerView?.childCount ?: 0) > 0 }
        val first = ((pager.findViewHolder(0) as GroupViewHolder).recyclerView.adapter as EpgAdapter).items.first() as EpgItemImpl
        // The programme's name is the failure message, so a failing run shows which programme came
        // first.
        assertTrue((first.epgEvent as MdsProgram).name, first.isLive)
    }
}

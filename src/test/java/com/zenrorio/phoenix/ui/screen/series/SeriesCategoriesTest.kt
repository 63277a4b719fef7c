/*
 * Switches the main screen's drawer to the series section against a local backend. It checks what
 * the section shows when the Mds address answers, when it refuses, and after a reload. setUp
 * points the server settings at the backend. openSeries puts the Mds URL into the Koin-held
 * ApiConfig, marks the app foregrounded, builds the activity and taps the drawer's series item.
 * waitFor then pumps the main looper until a view condition holds or ten seconds pass. The reload
 * test swaps the start params and resets the view model, so the new address is used by the next
 * load.
 */
package com.zenrorio.phoenix.ui.screen.series

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.ApiConfig
import valvovia.FeedRowsAdapter
import valvovia.StartParam
import valvovia.AppBackend

/** The drawer's series section shows the Mds "serials" rows; a card opens the series details, a failed load the error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SeriesCategoriesTest {
    @get:Rule val app = AppBackend()
    private val backend = app.backend

    @Before
    fun setUp() {
        // Set before any activity is built, so the app's server settings point at the backend.
        System.setProperty(ServerSettings.PROPERTY, backend.baseUrl)
    }

    private fun openSeries(mdsUrl: String): MainActivity {
        // The start params are replaced wholesale, so the Mds URL is the only one present.
        GlobalContext.get().get<ApiConfig>().startParams.set(mapOf(StartParam.MDS_URL to mdsUrl))
        (RuntimeEnvironment.getApplication() as App).foregroundState.value = true
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // Any fragment class that fails to instantiate is replaced with a blank Fragment, so the
        // activity can still be set up.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try { super.instantiate(classLoader, className) } catch (e: Fragment.InstantiationException) { Fragment() }
        }
        val activity = controller.setup().get()
        // Triggers the series menu item the same way a tap would. The idle that follows lets the
        // resulting fragment work run.
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.menu_series, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Returns quietly on timeout and leaves failure to the caller's assertions.
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun theSeriesSectionShowsTheSeriesRowsAndACardOpensItsDetails() {
        val activity = openSeries("${backend.baseUrl}/mds/")
        val rows = activity.findViewById<RecyclerView>(R.id.rvBlocks)
        val adapter = rows.adapter as FeedRowsAdapter
        waitFor { adapter.itemCount > 0 }
        assertEquals(listOf("Series"), adapter.getItems().map { it.title })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressLayout).visibility)
        // A RecyclerView creates no child views until measured and laid out. The outer list gets
        // an exact 1080×1920 frame before its first row's first card is read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(0).findViewById<RecyclerView>(R.id.feedRecyclerView).getChildAt(0).performClick()
        // Reads the earliest start the shadow recorded and not yet consumed, which is the card's
        // click.
        assertEquals(SeriesDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedLoadShowsTheError() {
        // Port 1 on loopback refuses connections, so the load takes its error path.
        val activity = openSeries("http://127.0.0.1:1/mds/")
        val error = activity.findViewById<View>(R.id.layoutError)
        waitFor { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressLayout).visibility)
    }

    @Test
    fun aReloadAfterAFailedLoadShowsTheRowsWithoutTheError() {
        val activity = openSeries("http://127.0.0.1:1/mds/")
        val error = activity.findViewById<View>(R.id.layoutError)
        waitFor { error.visibility == View.VISIBLE }
        // The params change before reset, so the reloaded request goes to the working backend.
        GlobalContext.get().get<ApiConfig>().startParams.set(mapOf(StartParam.MDS_URL to "${backend.baseUrl}/mds/"))
        // The categories fragment sits inside a top fragment's child manager. single throws if
        // there are none or several.
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SeriesCategoriesFragment>().single().categoriesViewModel.reset()
        val adapter = activity.findViewById<RecyclerView>(R.id.rvBlocks).adapter as FeedRowsAdapter
        waitFor { adapter.itemCount > 0 }
        assertEquals(listOf("Series"), adapter.getItems().map { it.title })
        assertEquals(View.GONE, error.visibility)
    }
}

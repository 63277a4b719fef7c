/*
 * Shows OrderingBottomSheet over a bare AppCompatActivity against the AppBackend rule's server. It
 * checks both sides of the sheet's contract: the list built from the backend's orderings, and the
 * OrderingConfiguration handed back through the fragment result API. The MDS URL is set before the
 * sheet is shown, the result listener is registered before the tap, and the looper is idled after
 * the tap so the result is delivered.
 */
package com.zenrorio.phoenix.ui.screen.filters.sort

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.ApiConfig
import valvovia.StartParam
import valvovia.AppBackend

/** The ordering sheet of the feeds: the backend's orderings, the chosen one handed back as the result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OrderingBottomSheetTest {
    @get:Rule val app = AppBackend()

    @Test
    fun theSheetListsTheOrderingsAndHandsTheTappedOneBack() {
        // The sheet's load must reach the rule's server, so this runs before the sheet is shown.
        GlobalContext.get().get<ApiConfig>().startParams.set(mapOf(StartParam.MDS_URL to "${app.backend.baseUrl}/mds/"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        var chosen: OrderingConfiguration? = null
        activity.supportFragmentManager.setFragmentResultListener("ORDERING_REQUEST_KEY", activity) { _, result ->
            chosen = BundleCompat.getParcelable(result, "SELECTED_ORDERING_KEY", OrderingConfiguration::class.java)
        }
        // An empty arguments Bundle passes no current ordering, which is the case the checked-row
        // assertion below covers.
        val sheet = OrderingBottomSheet().apply { arguments = Bundle() }
        sheet.show(activity.supportFragmentManager, "OrderingBottomSheet")
        var list: RecyclerView? = null
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Waits until all five rows are attached. On a miss, the elvis branch sleeps 20 ms and
            // ends the round; on a match, list is assigned, and later rounds assign it again.
            list = sheet.view?.findViewById<RecyclerView>(R.id.sortingOptions)?.takeIf { it.childCount == 5 } ?: return@repeat Thread.sleep(20)
        }
        val rows = list!!
        // Without a current ordering the server's default one is checked.
        assertEquals(listOf(true, false, false, false, false),
            (0 until 5).map { rows.getChildAt(it).findViewById<View>(R.id.check).visibility == View.VISIBLE })
        // Row 1 is the second ordering, whose value comes back through the listener as -year.
        rows.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("-year", chosen?.value)
    }
}

package com.zenrorio.phoenix.ui.screen.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.MdsBackend

/** The search screen against the local backend: a query lists the sections that hold it; emptying the field goes back to the start text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SearchScreenTest {
    @get:Rule
    val mds = MdsBackend()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aQueryListsWhatHoldsItAndAnEmptyFieldShowsTheStartText() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val field = activity.findViewById<EditText>(R.id.searchEditText)
        val rows = activity.findViewById<RecyclerView>(R.id.categoriesRecyclerView)
        field.setText("lighthouse")
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((rows.adapter?.itemCount ?: 0) > 0) return@repeat
            Thread.sleep(20)
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 3000)
        assertTrue(texts(rows).toString(), "The Northern Lighthouse" in texts(rows))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.initialHint).visibility)

        field.setText("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, rows.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.initialHint).visibility)
    }
}

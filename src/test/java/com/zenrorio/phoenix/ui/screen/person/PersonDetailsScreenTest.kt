package com.zenrorio.phoenix.ui.screen.person

import org.junit.Rule
import valvovia.MdsBackend
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.PersonDetailsInteractor
import valvovia.texts

/** The person page against the local backend's catalogue: the person's card and a row of works per role. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PersonDetailsScreenTest {
    @get:Rule
    val mds = MdsBackend()

    private fun open(personId: String): PersonDetailsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PersonDetailsActivity::class.java).putExtra("PERSON_ID", personId)
        val activity = Robolectric.buildActivity(PersonDetailsActivity::class.java, intent).setup().get()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.findViewById<View>(R.id.loader).visibility != View.VISIBLE) return activity
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun showsThePersonAndTheirWorksByRole() {
        val activity = open("p-belov")
        assertEquals("Ilya Belov", activity.findViewById<Toolbar>(R.id.toolbar).title)
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 5000)
        val shown = texts(rows)
        assertEquals(2, rows.adapter!!.itemCount)
        assertTrue(shown.toString(), shown.containsAll(listOf("director", "The Northern Lighthouse", "Grandma on Skates", "actor", "Summer in Tbilisi", "The Family Tree")))
    }

    @Test
    fun aRowsArrowAsksForThatWholeRow() {
        val activity = open("p-belov")
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 5000)
        rows.getChildAt(1).findViewById<View>(R.id.root).performClick()
        val (title, works) = activity.getViewModel<PersonDetailsInteractor>().fullCarousel.value!!
        assertEquals("actor", title)
        assertEquals(2, works.size)
    }

    @Test
    fun anUnknownPersonShowsTheErrorInsteadOfTheCard() {
        val activity = open("p-nobody")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.gridView).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.errorView).visibility)
    }
}

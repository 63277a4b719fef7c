/*
 * Each pick builds a YearRangeFilter, makes it the only parameter in the Koin-held
 * FiltersParameterHolder, and shows FiltersYearPickerFragment over a themed AppCompatActivity with
 * 2000 and 2020 as bounds. It then sets the pickers, presses apply, and reads back the range
 * published by the activity's YearPickerViewModel. A null argument leaves that picker untouched,
 * so the cases check what the dialog makes of an end the user never moved.
 */
package com.zenrorio.phoenix.ui.screen.filters.year

import android.os.Looper
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.api.filter.FilterConfiguration
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterHolder
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.YearRangeFilter
import com.zenrorio.phoenix.ui.screen.filters.YearRange
import com.zenrorio.tricoloronline.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.YearPickerViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The year range dialog: the picked years become the filter's range, its label and its query value. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FiltersYearPickerFragmentTest {
    /**
     * Koin is stopped after each test so that the next test's App can start its own Koin context.
     */
    @After
    fun tearDown() = stopKoin()

    private fun pick(from: Int?, to: Int?): YearRange? {
        val filter = YearRangeFilter(FilterConfiguration("Year", "range", "year", "year", emptyList()))
        // The holder is filled before the dialog is shown, and it holds the same filter instance
        // that goes into the arguments.
        GlobalContext.get().get<FiltersParameterHolder>().parameters = listOf(filter)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val picker = FiltersYearPickerFragment().apply {
            arguments = androidx.core.os.bundleOf("yearPickerArgs" to FiltersYearPickerArguments(2000, 2020, filter))
        }
        picker.show(activity.supportFragmentManager, null)
        // Idling commits the show transaction, so the dialog's view exists before requireView is
        // called.
        shadowOf(Looper.getMainLooper()).idle()
        val view = picker.requireView()
        from?.let { view.findViewById<NumberPicker>(R.id.numberPickerFrom).value = it }
        to?.let { view.findViewById<NumberPicker>(R.id.numberPickerTo).value = it }
        view.findViewById<android.view.View>(R.id.applyButton).performClick()
        // This idle lets work posted by the apply click reach the view model before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The result is null when no value was published or the chosen range is null.
        return activity.getViewModel<YearPickerViewModel>().yearRangeChosen.value?.chosenRange
    }

    @Test
    fun bothEndsOnlyOneEndOrNoYearMakeTheirRanges() {
        assertEquals(YearRange(2005, 2010, "с 2005 по 2010", "2005,2010"), pick(2005, 2010))
        // The same year at both ends gives a one-year label, while the query value still carries
        // both ends.
        assertEquals(YearRange(2012, 2012, "2012", "2012,2012"), pick(2012, 2012))
        // A missing end is filled with the first or last year in the query value only.
        assertEquals(YearRange(2010, null, "с 2010", "2010,2020"), pick(2010, null))
        // Here the query starts at 2000, the lower bound passed in the arguments.
        assertEquals(YearRange(null, 2003, "по 2003", "2000,2003"), pick(null, 2003))
        // Leaving both pickers unmoved yields no range at all.
        assertEquals(null, pick(null, null))
    }
}

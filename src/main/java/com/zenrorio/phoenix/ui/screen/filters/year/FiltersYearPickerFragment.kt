/*
 * Shows a dialog with two NumberPickers, "from" and "to", for choosing a year range. Each picker
 * spans minYear to maxYear + 1, and the extra top position shows a label that means no year is
 * chosen. Moving one picker narrows the other one through configurePicker. Apply turns the two
 * positions into a YearRange, writes it into the shared parameters store and passes the filter to
 * onYearRangeChosen. The raw picker values are kept across recreation in the saved state.
 */
package com.zenrorio.phoenix.ui.screen.filters.year

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import com.google.protobuf.Value
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.YearRangeFilter
import com.zenrorio.phoenix.ui.screen.filters.YearRange
import com.zenrorio.tricoloronline.mobile.R
import valvovia.BaseDialogFragment
import valvovia.DlgFiltersYearPickerBinding
import valvovia.FilterAnalytics
import valvovia.FiltersYearPickerFragmentArgs
import valvovia.YearPickerViewModel
import valvovia.ThemeUtils
import valvovia.findFilterType
import valvovia.toAnalyticsValue
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class FiltersYearPickerFragment : BaseDialogFragment(R.layout.dlg_filters_year_picker) {

    private val args: FiltersYearPickerFragmentArgs by navArgs()

    private val maxYear: Int by lazy { args.yearPickerArgs.endYear }
    private val minYear: Int by lazy { args.yearPickerArgs.startYear }
    private val fromLabel by lazy { getString(R.string.filter_from) }
    private val toLabel by lazy { getString(R.string.filter_to) }
    private val viewBinding by viewBinding(DlgFiltersYearPickerBinding::bind)

    private val pickerViewModel: YearPickerViewModel by activityViewModel()

    private val analytics: FilterAnalytics by activityViewModel()

    companion object {
        private const val FROM_PICKER_KEY = "FROM_PICKER_KEY"
        private const val TO_PICKER_KEY = "TO_PICKER_KEY"

        // One label per year from start to end, plus a trailing label for "no year chosen"
        fun buildYearLabels(start: Int, end: Int, lastLabel: String): Array<String> {
            // The range is 0..(end - start + 1), which gives one more entry than the number of
            // years; for example, start 2000 and end 2002 give "2000", "2001", "2002" and
            // lastLabel.
            val range = start - start..end - start + 1
            return Array(range.count()) { sequenceNumber ->
                val value = sequenceNumber + start
                when {
                    value > end -> lastLabel
                    else -> value.toString()
                }
            }
        }

        fun NumberPicker.configurePicker(
            newStartValue: Int,
            endValue: Int,
            endLabel: String
        ) {
            // The check is taken before the bounds change, so a picker that sat on the no-year
            // position stays there after maxValue moves.
            val atEndValue = value == maxValue
            val newDisplayedValues =
                buildYearLabels(start = newStartValue, end = endValue, endLabel)
            // The displayed values must never be shorter than the min..max range
            when {
                // NumberPicker rejects displayed values shorter than maxValue - minValue + 1, so a
                // longer label array is set before the range grows, and a shorter one is set only
                // after the range shrinks.
                displayedValues.size < newDisplayedValues.size -> {
                    displayedValues = newDisplayedValues
                    minValue = newStartValue
                    maxValue = endValue + 1
                }
                else -> {
                    minValue = newStartValue
                    maxValue = endValue + 1
                    displayedValues = newDisplayedValues
                }
            }

            if (atEndValue) {
                value = maxValue
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val filterUid = args.yearPickerArgs.yearRange.filter.code
        // The flag is shared with the start screen, so this event is logged only if that screen
        // has not already set the flag.
        if (!analytics.isStarted) {
            analytics.isStarted = true
            val params = LinkedHashMap<String, Value>()
            val filterType = findFilterType(filterUid)
            // The filter parameter is added only when findFilterType recognises the filter code.
            if (filterType != null) {
                params["filter"] = toAnalyticsValue(filterType.code)
            }
            analytics.analytics.logEvent("UiSetFilterScreenShown", params)
        }

        with(viewBinding) {
            tvFilterTitle.text = args.yearPickerArgs.yearRange.filter.label
            for (picker in listOf(numberPickerFrom, numberPickerTo)) {
                // Picker values are the years themselves, so a chosen year can be assigned
                // straight to value; the extra position at maxYear + 1 is the initial no-year
                // choice.
                picker.minValue = minYear
                picker.maxValue = maxYear + 1
                picker.value = picker.maxValue
            }
            numberPickerFrom.displayedValues = buildYearLabels(minYear, maxYear, fromLabel)
            numberPickerTo.displayedValues = buildYearLabels(minYear, maxYear, toLabel)

            numberPickerTo.setOnValueChangedListener { _, _, newValue ->
                updateToPicker(newValue)
            }
            numberPickerFrom.setOnValueChangedListener { _, _, newValue ->
                updateFromPicker(newValue)
            }

            val restoredState = savedInstanceState?.takeIf {
                it.containsKey(FROM_PICKER_KEY) && it.containsKey(TO_PICKER_KEY)
            }
            // Saved positions take priority over the argument's chosen range, so a recreated
            // dialog keeps the user's unapplied changes.
            if (restoredState != null) {
                numberPickerFrom.value = restoredState.getInt(FROM_PICKER_KEY, numberPickerFrom.maxValue)
                numberPickerTo.value = restoredState.getInt(TO_PICKER_KEY, numberPickerTo.maxValue)
            } else {
                val yearRange = args.yearPickerArgs.yearRange.chosenRange
                if (yearRange != null) {
                    // Either end of the chosen range may be null, and in that case the picker
                    // stays on its no-year position.
                    yearRange.start?.let { firstYearSelected -> numberPickerFrom.value = firstYearSelected }
                    yearRange.end?.let { secondYearSelected -> numberPickerTo.value = secondYearSelected }
                }
            }

            applyButton.setOnClickListener {
                pickerViewModel.onYearRangeChosen(buildYearRange())
                dismiss()
            }
            resetButton.setOnClickListener {
                // Reset only moves both pickers to no year; the store is not changed until Apply
                // is pressed.
                viewBinding.numberPickerFrom.value = viewBinding.numberPickerFrom.maxValue
                viewBinding.numberPickerTo.value = viewBinding.numberPickerTo.maxValue
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(viewBinding) {
            outState.putInt(FROM_PICKER_KEY, numberPickerFrom.value)
            outState.putInt(TO_PICKER_KEY, numberPickerTo.value)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog theme comes from the alertDialogStyle attribute, with AlertDialogsStyleDark
        // as the fallback.
        val dialog = ComponentDialog(
            requireContext(),
            ThemeUtils.resolveThemeResource(requireContext(), R.attr.alertDialogStyle, R.style.AlertDialogsStyleDark)
        )
        dialog.onBackPressedDispatcher.addCallback(dialog) {
            dismiss()
        }
        return dialog
    }

    private fun buildYearRange(): YearRangeFilter? {
        // The last picker position means that no year is chosen
        val forwardYear = with(viewBinding) {
            numberPickerFrom.value.takeIf { it != numberPickerFrom.maxValue }
        }
        val backwardYear = with(viewBinding) {
            numberPickerTo.value.takeIf { it != numberPickerTo.maxValue }
        }

        // With both years set, the value is "from,to"; with only one set, the missing end is
        // filled from the bounds. For example, with maxYear 2020, a "from" of 2005 alone gives the
        // label "<from> 2005" and the value "2005,2020". With neither set, the result is null.
        val yearRange = when {
            forwardYear != null && backwardYear != null -> {
                YearRange(
                    forwardYear,
                    backwardYear,
                    when {
                        // When both years are the same, the label is that single year.
                        forwardYear == backwardYear -> forwardYear.toString()
                        else -> "$fromLabel $forwardYear $toLabel $backwardYear"
                    },
                    "$forwardYear,$backwardYear"
                )
            }
            backwardYear != null -> {
                YearRange(
                    forwardYear,
                    backwardYear,
                    "$toLabel $backwardYear",
                    "$minYear,$backwardYear"
                )
            }
            forwardYear != null -> {
                YearRange(
                    forwardYear,
                    backwardYear,
                    "$fromLabel $forwardYear",
                    "$forwardYear,$maxYear"
                )
            }
            else -> null
        }

        val parametersStore = pickerViewModel.parametersStore
        // Every year range filter in the store gets the new range, and null clears it, so this
        // call writes to shared state before the result is returned.
        parametersStore.parameters = parametersStore.parameters.map {
            if (it is YearRangeFilter) it.copy(chosenRange = yearRange) else it
        }

        // The result is read back from the store, so it is null if the store holds no year range
        // filter.
        return parametersStore.parameters.filterIsInstance<YearRangeFilter>().firstOrNull()
    }

    private fun updateFromPicker(newValue: Int) = with(viewBinding) {
        // When "from" is on no year, the "to" picker is opened back up to start at minYear;
        // otherwise it starts at the chosen year.
        val suitableValue = newValue.takeIf { it != numberPickerFrom.maxValue } ?: minYear
        numberPickerTo.configurePicker(suitableValue, maxYear, toLabel)
    }

    private fun updateToPicker(newValue: Int) = with(viewBinding) {
        // When "to" is on its no-year position, newValue - 1 is the top year of the "to" picker.
        // For example, a "to" of 2008 limits "from" to minYear..2008, plus its label.
        val suitableValue = newValue.takeIf { it != numberPickerTo.maxValue } ?: (newValue - 1)
        numberPickerFrom.configurePicker(minYear, suitableValue, fromLabel)
    }
}

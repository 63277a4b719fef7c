package valvovia

import androidx.lifecycle.ViewModel
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterHolder
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.YearRangeFilter
import common.SingleLiveEvent

/**
 * The year picker of the filters activity: the picker writes the chosen range into [parametersStore]
 * and hands the resulting year filter on through [yearRangeChosen] to the filter start screen.
 */
class YearPickerViewModel(val parametersStore: FiltersParameterHolder) : ViewModel() {
    val yearRangeChosen = SingleLiveEvent<YearRangeFilter?>()

    fun onYearRangeChosen(filter: YearRangeFilter?) {
        yearRangeChosen.value = filter
    }
}

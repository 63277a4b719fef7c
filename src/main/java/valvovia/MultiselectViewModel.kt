package valvovia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrorio.phoenix.core.model.api.filter.FilterConfigurationValue as FilterOption
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterHolder
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.MultipleChoiceFilter

/**
 * The options of one multi-choice filter screen: the filter's popular values (shown only when it
 * has some) and its other values, each marked when it is among the chosen values. A tap checks or
 * unchecks a value, and the filter's chosen values in [parametersStore] follow.
 */
class MultiselectViewModel(filterItem: MultipleChoiceFilter, private val parametersStore: FiltersParameterHolder) : ViewModel() {
    private val filter = filterItem.filter
    private var chosen = filterItem.chosenValues.map { it.value }.toSet()
    private val others = filter.availableValues.filter { it !in filter.popularValues }

    val popularVisibility: LiveData<Boolean> = MutableLiveData(filter.popularValues.isNotEmpty())

    val popularValues = MutableLiveData(items(filter.popularValues))

    val otherValues = MutableLiveData(items(others))

    fun onOptionClicked(option: FiltersMultiselectItem) =
        choose(if (option.isChecked) chosen - option.filter.value else chosen + option.filter.value)

    fun clearPopular() = choose(chosen - filter.popularValues.map { it.value }.toSet())

    fun clearOther() = choose(chosen - others.map { it.value }.toSet())

    private fun items(values: List<FilterOption>) = values.map { FiltersMultiselectItem(it, it.value in chosen) }

    private fun choose(values: Set<String>) {
        chosen = values
        popularValues.value = items(filter.popularValues)
        otherValues.value = items(others)
        parametersStore.updateParameters {
            if (it is MultipleChoiceFilter && it.filter.code == filter.code) it.copy(chosenValues = filter.availableValues.filter { v -> v.value in values }) else it
        }
    }
}

package valvovia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.MultipleChoiceFilter

/**
 * The options of one multi-choice filter screen: the filter's popular values (shown only when it
 * has some) and its other values, each marked when it is among the chosen values.
 */
class MultiselectViewModel(filterItem: MultipleChoiceFilter) : ViewModel() {
    private val filter = filterItem.filter
    private val chosen = filterItem.chosenValues.map { it.value }.toSet()

    val popularVisibility: LiveData<Boolean> = MutableLiveData(filter.popularValues.isNotEmpty())

    val popularValues: LiveData<List<FiltersMultiselectItem>> =
        MutableLiveData(filter.popularValues.map { FiltersMultiselectItem(it, it.value in chosen) })

    val otherValues: LiveData<List<FiltersMultiselectItem>> =
        MutableLiveData(filter.availableValues.filter { it !in filter.popularValues }.map { FiltersMultiselectItem(it, it.value in chosen) })
}

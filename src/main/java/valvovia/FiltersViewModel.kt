package valvovia

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.filters.FiltersArguments
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterHolder
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.ContentTypeFilter
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.MultipleChoiceFilter
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.OrderingParameter
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.YearRangeFilter
import com.zenrorio.phoenix.ui.screen.filters.year.FiltersYearPickerArguments
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.util.architecture.BaseViewModel
import common.SingleLiveEvent
import feedtype.EntityFeedType
import kotlinx.coroutines.CancellationException
import valvovia.params.ContentType

/**
 * The start of the filters: the configured filters, the ordering and the content type as
 * parameters of [parametersStore]; a parameter's click opens its own screen ([navigation]), the
 * results button the filtered feed ([results]).
 */
class FiltersViewModel(val arguments: FiltersArguments, val configurationSource: ConfigurationSource, val parametersStore: FiltersParameterHolder) : BaseViewModel() {
    val uiState = MutableLiveData<State<*>>(State.Loading())
    val contentType = MutableLiveData(arguments.selectedContentType)

    /** Nothing to clear: every parameter already stands as [clearAll] leaves it. */
    val isClearAllDisabled: LiveData<Boolean> = parametersStore.parametersFlow.asLiveData().map { it.orEmpty().let { list -> list.map(::cleared) == list } }

    /** A destination of the filters graph with its arguments. */
    val navigation = SingleLiveEvent<Pair<Int, Bundle>>()
    val results = SingleLiveEvent<FeedData>()

    suspend fun loadParameters() {
        uiState.value = State.Loading()
        // Uses the cached configuration when there is one, otherwise loads it.
        val configuration = try {
            configurationSource.cachedConfiguration ?: configurationSource.loadConfiguration()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            uiState.value = State.Error(e)
            return
        }
        if (configuration == null) {
            uiState.value = State.Error(IllegalStateException("No filter configuration"))
            return
        }
        // Only the filters the opener allows (all of them when it names none); the monetization
        // filter is picked out and goes after the ordering.
        val allowed = arguments.allowedFilterNames
        val mapped = configuration.filters
            .filter { allowed.isEmpty() || it.name in allowed }
            .mapNotNull { if (it.type == "range") YearRangeFilter(it) else if (it.type.startsWith("multi")) MultipleChoiceFilter(it) else null }
        val monetization = mapped.filterIsInstance<MultipleChoiceFilter>().firstOrNull { it.isMonetization }
        // The item order is the mapped filters, then the ordering, then the monetization filter
        // if any, then the content type last (not listed).
        parametersStore.parameters = mapped.filter { it !== monetization } + OrderingParameter(configuration.orderings) +
            listOfNotNull(monetization) + ContentTypeFilter(arguments.selectedContentType)
        uiState.value = State.Data(Unit)
    }

    fun onParameterClick(item: FiltersParameterItem) {
        when (item) {
            is MultipleChoiceFilter -> navigation.value = R.id.filtersMultiselect to FiltersMultiselectFragmentArgs(item).toBundle()
            is YearRangeFilter -> {
                val years = item.filter.availableValues.mapNotNull { it.value.toIntOrNull() }
                navigation.value = R.id.filtersYearPicker to bundleOf("yearPickerArgs" to FiltersYearPickerArguments(years.minOrNull() ?: 0, years.maxOrNull() ?: 0, item))
            }
            is OrderingParameter -> navigation.value = R.id.orderingSheet to bundleOf("CURRENT_ORDERING_KEY" to item.chosenValue)
            is ContentTypeFilter -> Unit
        }
    }

    fun onContentTypeSelected(position: SwitchPosition) {
        val type = ContentType.entries[position.ordinal]
        if (contentType.value != type) contentType.value = type
        parametersStore.updateParameters { if (it is ContentTypeFilter) ContentTypeFilter(type) else it }
    }

    /** A chosen ordering replaces the current one; a sheet closed with nothing chosen keeps it. */
    fun onOrderingChanged(result: Bundle, fragmentManager: FragmentManager) {
        val ordering = BundleCompat.getParcelable(result, "SELECTED_ORDERING_KEY", OrderingConfiguration::class.java) ?: return
        parametersStore.updateParameters { if (it is OrderingParameter) it.copy(chosenValue = ordering) else it }
    }

    fun clearAll() {
        parametersStore.updateParameters(::cleared)
        contentType.value = ContentType.ALL
    }

    /** Opens the feed filtered by the parameters; a genre chosen alone gives its title. */
    fun applyFilters(titleFinder: (String) -> String?) {
        val feed = arguments.feedData
        results.value = FeedData(feed?.feedId.orEmpty(), titleFinder("genre").orEmpty(), EntityFeedType.FILTER_RESULT, feedFilterType = feed?.feedType)
    }

    private fun cleared(item: FiltersParameterItem): FiltersParameterItem = when (item) {
        is MultipleChoiceFilter -> item.copy(chosenValues = emptyList())
        is YearRangeFilter -> item.copy(chosenRange = null)
        is OrderingParameter -> OrderingParameter(item.config)
        is ContentTypeFilter -> ContentTypeFilter(ContentType.ALL)
    }
}

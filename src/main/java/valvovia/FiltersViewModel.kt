package valvovia

import com.zenrorio.phoenix.ui.screen.filters.FiltersArguments
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem

class FiltersViewModel(val arguments: FiltersArguments, val configurationSource: ConfigurationSource, val sortingFilterStore: SortingFilterStore) : BaseViewModel() {
    val itemsState = MainThreadLiveData()
    val selectionState = MainThreadLiveData()
    val resultState = MainThreadLiveData(StateFactory2.initial())

    init {
        // Starts three FiltersLaunchBlock tasks that differ only by index: 0, 1 and 2.
        h62.P(dod.z(this), null, null, FiltersLaunchBlock(this, null, 0), 3)
        h62.P(dod.z(this), null, null, FiltersLaunchBlock(this, null, 1), 3)
        h62.P(dod.z(this), null, null, FiltersLaunchBlock(this, null, 2), 3)

        val contentType = arguments.selectedContentType
        contentType.toString()
        // Swaps any AllFilterItem for one whose summary matches the selected content type. Other
        // items pass through unchanged.
        val filterItems = sortingFilterStore.currentItems().map { item ->
            if (item is AllFilterItem) {
                val filterSummaryText = sortingFilterStore.createSummary(contentType)
                AllFilterItem(filterSummaryText)
            } else {
                item
            }
        }
        sortingFilterStore.setItems(filterItems)
    }

    suspend fun loadFilters() {
        // Uses the cached configuration when there is one, otherwise loads it.
        val configuration = configurationSource.cachedConfiguration ?: configurationSource.loadConfiguration()
        configuration.toString()
        val state = if (configuration == null) StateFactory2.failure(FiltersLoadError.NOT_CONFIGURED) else StateFactory2.success(Unit)
        // The state is posted before the null check, so observers see NOT_CONFIGURED even though
        // the items are then left unchanged.
        resultState.postValue(state)
        if (configuration == null) return

        // Holds the multiple choice filter picked out while the configured filters are mapped.
        val requiredMultipleChoiceFilterFinder = RequiredMultipleChoiceFilterFinder(0)
        val mapped = configuration.filters.asSequence()
            .filter(PlaybackIntentFactory(this, 22))
            .map(LazyIterable2(19))
            .filter(MultipleChoiceFilterCollector(requiredMultipleChoiceFilterFinder, 2))
            .toList()

        // The ordering keyed "default" is preselected. If no ordering has that key, this is null.
        val defaultOrdering = configuration.orderings.firstOrNull { it.key == "default" }
        val orderingParameter = OrderingParameter(configuration.orderings, defaultOrdering)
        val sortingFilterSummaryText = sortingFilterStore.createSummary(ContentType.All)
        val allFilterItem = AllFilterItem(sortingFilterSummaryText)
        // The item order is the mapped filters, then the ordering, then the found multiple choice
        // filter if any, then the all-filters item last.
        val newItems = mutableListOf<FiltersParameterItem>().apply {
            addAll(mapped)
            add(orderingParameter)
            requiredMultipleChoiceFilterFinder.found?.let(::add)
            add(allFilterItem)
        }.toList()

        newItems.toString()
        sortingFilterStore.setItems(newItems)
    }
}

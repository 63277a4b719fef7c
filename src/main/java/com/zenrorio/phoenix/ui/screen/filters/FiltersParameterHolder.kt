package com.zenrorio.phoenix.ui.screen.filters

import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The filter parameters chosen on the filter screens (multi-choice filters, year range, content
 * type, ordering), shared by the filter screens and the filtered feeds, which ask with them.
 */
class FiltersParameterHolder {
    private val state = MutableStateFlow<List<FiltersParameterItem>?>(null)

    /** The parameters as they change; null until the filter screen has loaded them. */
    val parametersFlow: StateFlow<List<FiltersParameterItem>?> = state

    var parameters: List<FiltersParameterItem>
        get() = state.value.orEmpty()
        set(value) { state.value = value }

    /** Replaces every parameter by [transform] of it, in place. */
    fun updateParameters(transform: (FiltersParameterItem) -> FiltersParameterItem) {
        parameters = parameters.map(transform)
    }

    /** The chosen ordering of the first ordering parameter, or null without one. */
    fun getSelectedOrdering(): OrderingConfiguration? =
        parameters.filterIsInstance<FiltersParameterItem.OrderingParameter>().firstOrNull()?.chosenValue

    /** The query of the chosen parameters; parameters with nothing chosen are left out. */
    fun buildQueryParams(): Map<String, String> =
        parameters.mapNotNull { it.toQueryParam() }.associate { it.key to it.value }
}

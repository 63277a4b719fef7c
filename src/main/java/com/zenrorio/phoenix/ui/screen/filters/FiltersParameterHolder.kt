package com.zenrorio.phoenix.ui.screen.filters

import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The filter parameters chosen on the filter screens (multi-choice filters, year range, content
 * type, ordering), shared by the filter screens and the filtered feeds, which ask with them.
 */
class FiltersParameterHolder {
    private val _parameters = MutableStateFlow<List<FiltersParameterItem>>(emptyList())
    val parameters: StateFlow<List<FiltersParameterItem>> get() = _parameters

    fun setParameters(items: List<FiltersParameterItem>) {
        _parameters.value = items
    }

    /** Replaces every parameter by [transform] of it, in place. */
    fun updateParameters(transform: (FiltersParameterItem) -> FiltersParameterItem) {
        _parameters.value = _parameters.value.map(transform)
    }

    /** The chosen ordering of the first ordering parameter, or null without one. */
    fun getSelectedOrdering(): OrderingConfiguration? =
        _parameters.value.filterIsInstance<FiltersParameterItem.OrderingParameter>().firstOrNull()?.chosenValue

    /** The query of the chosen parameters; parameters with nothing chosen are left out. */
    fun buildQueryParams(): Map<String, String> =
        _parameters.value.mapNotNull { it.toQueryParam() }.associate { it.key to it.value }
}

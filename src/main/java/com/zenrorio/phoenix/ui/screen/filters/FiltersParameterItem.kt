/*
 * Models the filter and sort choices from the filters screen. Each item turns its current
 * selection into one QueryParam, or into null when nothing is chosen. key carries a display
 * summary of the selection through the superclass constructor. Filter codes are wrapped as
 * filter[code], while sorting uses the plain "ordering" name.
 */
package com.zenrorio.phoenix.ui.screen.filters

import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import kotlinx.parcelize.Parcelize
import com.zenrorio.phoenix.core.model.api.filter.FilterConfiguration as Filter
import com.zenrorio.phoenix.core.model.api.filter.FilterConfigurationValue as FilterValue
import valvovia.params.ContentType
import valvovia.params.QueryParam

/**
 * Все поддерживаемые параметры фильтрации
 */
sealed class FiltersParameterItem(
    val key: String? = null
) {

    abstract fun toQueryParam(): QueryParam?

    protected fun joinValues(list: List<FilterValue>): String = list.joinToString(separator = ",") { it.value }

    protected fun wrapFilterCode(code: String) = "filter[$code]"

    /**
     * key is the chosen labels joined with the default ", " separator, so Drama and Comedy give
     * "Drama, Comedy". With no choice key is null.
     */
    @Parcelize
    data class MultipleChoiceFilter(
        val filter: Filter,
        val chosenValues: List<FilterValue> = emptyList(),
    ) : FiltersParameterItem(chosenValues.takeIf { it.isNotEmpty() }
        ?.joinToString { it.label }), Parcelable {

        override fun toQueryParam(): QueryParam? {
            // With no values chosen the filter is left out of the request entirely.
            if (chosenValues.isEmpty()) return null
            return QueryParam(wrapFilterCode(filter.code), joinValues(chosenValues))
        }

        // True only when the filter's name is exactly "monetization".
        val isMonetization: Boolean
            get() = filter.name == "monetization"
    }

    data class ContentTypeFilter(
        val chosenContentType: ContentType
    ) : FiltersParameterItem() {

        /**
         * Always yields a param, and key stays null for this item.
         */
        override fun toQueryParam(): QueryParam = QueryParam(wrapFilterCode("vod_type"), chosenContentType.code)
    }

    @Parcelize
    data class YearRangeFilter(
        val filter: Filter,
        val chosenRange: YearRange? = null
    ) : FiltersParameterItem(chosenRange?.label), Parcelable {

        /**
         * Without a chosen range no param is produced and key is null.
         */
        override fun toQueryParam(): QueryParam? {
            val range = chosenRange ?: return null
            return QueryParam(wrapFilterCode(filter.code), range.value)
        }
    }

    /**
     * chosenValue defaults to the first config entry whose value is "default". If no entry
     * matches, both key and the query param are null.
     */
    data class OrderingParameter(
        val config: List<OrderingConfiguration>,
        val chosenValue: OrderingConfiguration? = config.firstOrNull { it.value == "default" }
    ) : FiltersParameterItem(chosenValue?.label) {

        override fun toQueryParam(): QueryParam? {
            return chosenValue?.value?.let { QueryParam("ordering", it) }
        }
    }

}

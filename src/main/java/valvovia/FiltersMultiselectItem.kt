/*
 * Pairs one filter option with whether it is checked in a multiselect list.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.filter.FilterConfigurationValue as FilterOption

data class FiltersMultiselectItem(
    val filter: FilterOption,
    val isChecked: Boolean
)

/*
 * Turns the chosen ordering into an "ordering" filter parameter, or null when nothing is chosen.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration

data class OrderingParameter(val config: List<*>, val chosenValue: OrderingConfiguration?) : FilterItem(chosenValue?.name) {

    override fun toParameter() = chosenValue?.value?.let { FilterItem2("ordering", it) }
}

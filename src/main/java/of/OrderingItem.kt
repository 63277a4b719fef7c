package of

import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration

/** One row of the ordering sheet: an ordering and whether it is the chosen one. */
data class OrderingItem(val orderingConfig: OrderingConfiguration, val isSelected: Boolean)

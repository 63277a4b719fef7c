/*
 * An immutable result holding an item list with an optional pagination and message.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.data.Pagination

data class EntityListModel(
    val itemList: List<Any?>,
    val pagination: Pagination? = null,
    val message: String? = null,
)

package feedmodel

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.paging.PaginationData

/**
 * One loaded page of a card list: the cards, the server's paging (count = all cards, limit = the
 * page size) and a service message the server may put in meta (shown above the list).
 */
data class SimilarFilmsResult(
    val items: List<Entity>,
    val pagination: PaginationData? = null,
    val serviceMessage: String? = null,
)

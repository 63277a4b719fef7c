package feed

import com.zenrorio.phoenix.core.model.api.feeds.data.Pagination
import feedtype.EntityFeedType

/**
 * A titled row of cards (home page feed, category, person's works, similar films): its id, title,
 * place on the screen, type, the cards and the server's paging of them.
 */
interface Feed {
    val id: String
    val title: String
    val position: Int?
    val type: EntityFeedType
    val items: List<*>
    val pagination: Pagination?
}

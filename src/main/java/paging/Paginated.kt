package paging

import com.zenrorio.phoenix.core.model.api.feeds.data.Pagination

/** Something loaded page by page; pagination is the server's offset/count/limit of the last page. */
interface Paginated {
    val pagination: Pagination?
}

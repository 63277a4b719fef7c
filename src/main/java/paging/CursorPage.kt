package paging

import com.zenrorio.phoenix.core.paging.CursorPagination

/** One page of a cursor-paged list (page[after]/page[before]); no `after` cursor after the last. */
data class CursorPage<T>(val items: List<T>, val pagination: CursorPagination? = null)

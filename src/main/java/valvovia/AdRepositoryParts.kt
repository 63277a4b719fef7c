package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import retrofit2.Response
import xc.toCardPage
import xc.toEntity

/*
 * The list readers AdRepository (the catalogue lists' repository) calls; R8 merged them into the
 * out UiHelpers. Each gives the cards of an answer's items, at their place in the whole list; a
 * failed answer throws its API error.
 */

/** The cards of a list answer ([type] and [mode] name the list; every kind's items become cards). */
internal fun extractEntityListFromResponse(response: Response<out EntityResponse?>, type: VodType?, mode: Int): List<Any?> =
    response.toCardPage().items

/** The cards of an answer's body (none without a body). */
internal fun extractEntityList(body: EntityResponse?, type: VodType?, isBeingOpenedFromTv: Boolean): List<Any?> {
    val offset = body?.meta?.pagination?.offset ?: 0
    return body?.data.orEmpty().mapIndexedNotNull { index, item -> item.toEntity(offset + index) }
}

/** The cards of a decoded list answer. */
internal fun extractEntityListDefault(body: EntityResponse, mode: Int): List<Any?> = extractEntityList(body, null, false)

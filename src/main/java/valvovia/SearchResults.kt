package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import com.zenrorio.phoenix.core.model.api.feeds.data.Pagination
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import retrofit2.Response
import xc.toCardPage
import xc.toEntity

/**
 * What SearchRepository's lost R8 helpers did (written from its calls): a search answer's cards
 * ([extractEntityList]; a catch-up programme's card opens its details), the line-up filter of the
 * programme results ([applyFilter]); its body read is the tree's `parseResponse`.
 */
internal fun extractEntityList(response: Response<EntityResponse>, type: VodType): MutableList<Any?> =
    if (type == VodType.SearchCatchup) {
        response.toCardPage { position ->
            id?.let { SearchCatchUp(it, attributes?.name.orEmpty(), position, null, null, null, it, relationships?.channel?.data?.id, null) }
        }.items.toMutableList()
    } else {
        response.toCardPage { toEntity(it) }.items.toMutableList()
    }

/** Drops the programmes of channels the loaded line-up does not have (nothing while it is not loaded). */
internal fun applyFilter(entityList: MutableList<Any?>, lineUp: ChannelLineup) {
    if (lineUp.channelsState.value == null) return
    entityList.removeAll { it is SearchCatchUp && it.channelId != null && lineUp.findChannel(it.channelId!!) == null }
}

/** The search history's cards with their paging (fetchHistory). */
data class SearchHistory(val items: List<Entity>, val pagination: Pagination?)

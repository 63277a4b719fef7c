package watchhistory

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import com.zenrorio.phoenix.core.model.request.watchpoint.Data
import com.zenrorio.phoenix.core.model.request.watchpoint.WatchPointRequest
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import paging.CursorPage
import retrofit2.Response
import valvovia.ClientConfig
import valvovia.ServiceProvider
import valvovia.VodType
import valvovia.HomeContinueWatchingItem
import feedtype.EntityFeedType
import valvovia.WatchHistoryApi
import valvovia.WatchingHistoryItem
import xc.apiError
import xc.toEntities

/**
 * The user's watching on the content server (WatchHistoryApi): the watch points the players send,
 * the watching history (every film or series watched, last first) and continue watching (those
 * not watched to the end). Lists are cursor-paged (page[after]).
 */
class WatchingHistoryInteractor(
    private val serviceProvider: ServiceProvider,
    private val clientConfig: ClientConfig,
) {
    private val api get() = serviceProvider.get() as WatchHistoryApi

    /** One page of the watching history after [after] (the first page for null), as WatchingHistoryItems. */
    suspend fun loadPage(after: String?): CursorPage<Entity> =
        api.getWatchingHistoryItems(PAGE_SIZE, after.orEmpty(), "", PLATFORM, clientConfig.clientId, true).toHistoryPage()

    /** One page of continue watching after [after]. */
    suspend fun getHistory(after: String?): CursorPage<Entity> =
        api.getContinueWatchingItems(PAGE_SIZE, after.orEmpty(), "", PLATFORM, clientConfig.clientId, true).toContinueWatchingPage()

    /** Sends how far [metadataId] was watched ([second] of [durationSeconds]). */
    suspend fun sendWatchPoint(metadataId: String, second: Long, durationSeconds: Long?) {
        val response = api.postLastWatchPoint(WatchPointRequest(Data.create(second, durationSeconds, metadataId)))
        if (!response.isSuccessful) throw response.apiError()
    }

    /** Removes the items [metadataIds] from the history (and so from continue watching). */
    suspend fun deleteItems(metadataIds: List<String>): Boolean {
        val response = api.deleteWatchingHistoryItems(metadataIds.joinToString(","))
        if (!response.isSuccessful) throw response.apiError()
        return true
    }

    /** Removes the whole history: every item of every page. */
    suspend fun clearWatchingHistory(): Boolean {
        val ids = ArrayList<String>()
        var after: String? = null
        do {
            val page = loadPage(after)
            page.items.mapTo(ids) { it.id }
            after = page.pagination?.after?.takeIf { it.isNotEmpty() }
        } while (after != null)
        return ids.isEmpty() || deleteItems(ids)
    }

    companion object {
        const val PLATFORM = "ANDROID"
        const val PAGE_SIZE = 20
    }
}

/** The items of a watching-history answer: a film or a series ("vodType" serial) each, with its year. */
fun Response<out EntityResponse?>.toHistoryPage(): CursorPage<Entity> {
    val page = toCursorPage()
    val items = body()!!.data!!.mapIndexedNotNull { index, item ->
        val attributes = item.attributes
        WatchingHistoryItem(
            item.id ?: return@mapIndexedNotNull null,
            attributes?.name ?: attributes?.showName ?: "",
            index,
            attributes?.verticalPosterUrl ?: attributes?.posterUrl,
            if (attributes?.vodType == "serial") VodType.SERIAL else VodType.FILM,
            item.type.orEmpty(),
            attributes?.year,
        )
    }
    return CursorPage(items, page.pagination)
}

/** The cards of a cursor-paged list answer and its cursors; a failed answer throws its error. */
fun Response<out EntityResponse?>.toCursorPage(): CursorPage<Entity> {
    val body = body()
    if (!isSuccessful || body?.data == null) throw apiError()
    return CursorPage(body.data.toEntities(), body.meta?.cursorPagination)
}

/**
 * The continue-watching cards of an answer: a film, or the series of an episode (with its season
 * and episode), each with how far it was watched in percent.
 */
fun Response<out EntityResponse?>.toContinueWatchingPage(): CursorPage<Entity> {
    val page = toCursorPage()
    val items = body()!!.data!!.mapIndexedNotNull { index, item ->
        val id = item.id ?: return@mapIndexedNotNull null
        val attributes = item.attributes
        val serial = item.relationships?.serial?.data?.id
        val duration = attributes?.durationSeconds ?: 0L
        HomeContinueWatchingItem(
            serial ?: id,
            attributes?.name ?: attributes?.showName ?: "",
            index,
            attributes?.verticalPosterUrl ?: attributes?.posterUrl,
            item.type.orEmpty(),
            if (serial != null) EntityFeedType.SERIES else EntityFeedType.FILM,
            if (duration > 0) ((attributes?.second ?: 0L) * 100 / duration).toInt() else 0,
            item.relationships?.season?.data?.id.orEmpty(),
            attributes?.seasonNumber,
            if (serial != null) id else "",
            attributes?.episodeNumber,
            attributes?.episodePart,
            attributes?.name.takeIf { serial != null },
        )
    }
    return CursorPage(items, page.pagination)
}

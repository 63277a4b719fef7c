package content

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import feedmodel.SimilarFilmsResult
import java.io.IOException
import valvovia.ClientConfig
import valvovia.SearchApi
import valvovia.SearchCatchUp
import valvovia.ServiceProvider
import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse as DataResponse
import valvovia.ChannelApi
import valvovia.ResponseConverter
import valvovia.parseResponseBody
import valvovia.toMovieItem
import xc.toCardPage

/**
 * The paged search lists of the search screen's "show all" feeds, from the Mds SearchApi: films
 * and series, persons, catch-up programmes, EPG events, one EPG group's events and channels whose
 * name holds the query.
 */
class SearchInteractor(
    private val searchApi: ServiceProvider,
    private val clientConfig: ClientConfig,
    private val channelApi: ServiceProvider,
    private val converter: ResponseConverter,
) {
    private val api get() = searchApi.get() as SearchApi

    suspend fun searchVod(query: String, limit: String?, offset: String?): SimilarFilmsResult =
        api.searchVods(query, clientConfig.clientId, limit, offset, PLATFORM, true).toCardPage()

    suspend fun searchPersons(query: String, limit: String?, offset: String?): SimilarFilmsResult =
        api.searchPersons(query, clientConfig.clientId, limit, offset).toCardPage()

    suspend fun searchCatchup(query: String, limit: String?, offset: String?): SimilarFilmsResult =
        api.searchCatchup(query, clientConfig.deviceType(), clientConfig.clientId, limit, offset).toCardPage { position ->
            // An aired programme: its card opens the catch-up details.
            id?.let { SearchCatchUp(it, attributes?.name.orEmpty(), position, null, null, null, it, relationships?.channel?.data?.id, null) }
        }

    suspend fun searchEpg(query: String, limit: String?, offset: String?): SimilarFilmsResult =
        api.searchEpg(query, clientConfig.deviceType(), clientConfig.clientId, limit, offset).toCardPage()

    /** The events of EPG group [epgGroupId] (one programme's airings found by a search). */
    suspend fun searchEpgGroup(epgGroupId: String, limit: String?, offset: String?): SimilarFilmsResult =
        api.searchEpgGroup(epgGroupId, clientConfig.deviceType(), clientConfig.clientId, limit, offset).toCardPage()

    /** The details of an EPG result's programme [showId] (its times, channel, description and rating). */
    suspend fun loadEpgDetails(showId: String): Entity.SearchEpg {
        val response = (channelApi.get() as ChannelApi).getEpgDetails(showId, clientConfig.clientId)
        val program = response.parseResponseBody<DataResponse>(converter).data?.toMovieItem() ?: throw IOException("No programme $showId")
        return Entity.SearchEpg(program.id, program.title, program.position, program.epgId, program.channelId,
            description = program.description, startTime = program.startTime, endTime = program.endTime,
            imageUrl = program.iconUrl, ageRating = program.rating)
    }

    suspend fun searchChannels(query: String, limit: String?, offset: String?): SimilarFilmsResult =
        api.searchChannels(query, clientConfig.deviceType(), clientConfig.clientId, limit, offset).toCardPage()

    private companion object {
        const val PLATFORM = "ANDROID"
    }
}

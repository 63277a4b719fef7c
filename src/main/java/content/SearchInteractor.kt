package content

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import feedmodel.SimilarFilmsResult
import valvovia.ChannelLineup
import valvovia.ChannelCatalog
import java.io.IOException
import valvovia.ClientConfig
import valvovia.SearchApi
import valvovia.SearchRepository
import valvovia.ServiceProvider
import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse as DataResponse
import valvovia.ChannelApi
import valvovia.ResponseConverter
import valvovia.parseResponseBody
import valvovia.toMovieItem
import xc.toCardPage

/**
 * The paged search lists of the search screen and its "show all" feeds as card pages: films and
 * series, persons, catch-up programmes, EPG events and the line-up's channels come from the first
 * commit's [SearchRepository]; one EPG group's events from the Mds SearchApi.
 */
class SearchInteractor(
    private val repository: SearchRepository,
    private val lineUp: ChannelLineup,
    private val searchApi: ServiceProvider,
    private val clientConfig: ClientConfig,
    private val channelApi: ServiceProvider,
    private val converter: ResponseConverter,
) {
    private val api get() = searchApi.get() as SearchApi

    suspend fun searchVod(query: String, limit: String?, offset: String?): SimilarFilmsResult =
        repository.fetchVods(query, limit ?: LIMIT, offset ?: "0").toCardPage()

    suspend fun searchPersons(query: String, limit: String?, offset: String?): SimilarFilmsResult =
        repository.fetchPersons(query, limit ?: LIMIT, offset ?: "0").toCardPage()

    suspend fun searchCatchup(query: String, limit: String?, offset: String?): SimilarFilmsResult =
        repository.fetchCatchup(query, limit ?: LIMIT, offset ?: "0").toCardPage()

    suspend fun searchEpg(query: String, limit: String?, offset: String?): SimilarFilmsResult =
        repository.fetchEpg(query, limit ?: LIMIT, offset ?: "0").toCardPage()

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

    /** The line-up's channels whose name holds the query (searched on the device; the line-up is loaded first if nothing has). */
    suspend fun searchChannels(query: String, limit: String?, offset: String?): SimilarFilmsResult {
        if (lineUp.channelsState.value == null) (lineUp as? ChannelCatalog)?.load()
        return repository.searchLocal(query, limit, offset).toCardPage()
    }

    private companion object {
        const val LIMIT = "20"
    }
}

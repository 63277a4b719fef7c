package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import com.zenrorio.phoenix.core.model.api.feeds.data.Pagination
import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse as DetailsResponse
import com.zenrorio.walle.ContentStatus
import xc.toEntity
import java.util.concurrent.CancellationException

/**
 * Remote searches use the SearchApi from apiProvider, detail lookups use the ChannelApi from
 * serviceProvider, and searchLocal filters channels in memory without a request.
 */
class SearchRepository(
    private val apiProvider: ServiceProvider,
    private val serviceProvider: ServiceProvider,
    private val resultFilter: ChannelLineup,
    private val responseConverter: ResponseConverter,
    private val textNormalizer: TextNormalizer,
    private val session: ClientConfig,
) {
    /**
     * Volatile so a value written by fetchHistory on one coroutine thread is seen by readers on
     * another without locking. It stays empty until fetchHistory first runs.
     */
    @Volatile
    var lastQuery: String = ""

    /**
     * Searches for catchup (archive) content.
     *
     * @param query  The search query string.
     * @param limit  The maximum number of results to return.
     * @param offset The offset for pagination.
     * @return The entity list model containing search results.
     */
    suspend fun fetchCatchup(query: String, limit: String, offset: String): EntityListModel {
        val searchApi = apiProvider.get() as SearchApi
        val response = searchApi.searchCatchup(
            query, session.deviceType(), session.clientId, limit, offset
        )
        val entityList = extractEntityList(response, VodType.SearchCatchup)
        // Catchup and EPG results are filtered with resultFilter before they are returned. Person
        // and VOD results are returned as parsed.
        applyFilter(entityList, resultFilter)
        // Pagination is null when the body or its meta is missing, but the entity list is still
        // returned.
        val pagination = (response.body() as EntityResponse?)?.meta?.pagination
        return EntityListModel(entityList, pagination)
    }

    /**
     * Performs a local search by name over the channels taken from [resultFilter].
     * This doesn't hit the network.
     *
     * @param query  The search query string.
     * @param limit  Requested number of results (null defaults to 20).
     * @param offset Offset for pagination.
     * @return The search results as an [EntityListModel].
     */
    fun searchLocal(query: String, limit: String?, offset: String?): EntityListModel {
        // A missing or non-numeric limit falls back to 20, and offset falls back to 0.
        val limitInt = limit?.toIntOrNull() ?: 20
        val offsetInt = offset?.toIntOrNull() ?: 0
        // This is the exclusive end index of the page. For example, limit 20 with offset 40 gives
        // 60, so items 40..59 are taken.
        val effectiveLimit = limitInt + offsetInt // NOTE: treats limit as count from start offset

        val recommendedItems = resultFilter.channelsState.value.orEmpty() // the line-up's channels

        // Flatten item collections into single list of Channel items
        val allChannels = ArrayList<TvChannel>()
        allChannels.addAll(recommendedItems)

        // An empty normalized query matches nothing rather than everything.
        val normalizedQuery = textNormalizer.normalize(query)

        val matchedChannels = if (normalizedQuery.isEmpty()) {
            emptyList()
        } else {
            // Build case-insensitive regex to match any occurrence of the query.
            val pattern = Regex(".*(${Regex.escape(normalizedQuery)}).*", RegexOption.IGNORE_CASE)
            allChannels.filter { channel ->
                val name = channel.name ?: return@filter false
                val normalizedName = textNormalizer.normalize(name)
                // Names that normalize to an empty string never match.
                normalizedName.isNotEmpty() && pattern.matches(normalizedName)
            }
        }

        // Map to SearchChannelEntity list
        val entities = matchedChannels.map { ch ->
            SearchChannelEntity(
                id         = ch.lcn?.toString() ?: "",
                name       = ch.name ?: "",
                type       = null,
                item       = ch,
                isNew      = ch.isNew,
            )
        }.filter { it.item.liveOttContentStatus != ContentStatus.CS_FORBIDDEN }
            .distinctBy { it.id } // remove duplicates by id

        // Apply limit/offset manually (local search)
        val pageItems = if (entities.size > effectiveLimit) {
            // The page runs from offset to effectiveLimit or the list size, whichever is smaller.
            entities.subList(offsetInt, effectiveLimit)
        } else {
            entities.subList(minOf(offsetInt, entities.size), entities.size) // if list shorter than limit, cap at size
        }

        // The total here counts matches after the forbidden filter and de-duplication, not just
        // the page.
        val pagination = Pagination(effectiveLimit, entities.size, 20)

        return EntityListModel(pageItems, pagination)
    }

    /**
     * Searches for EPG events.
     *
     * @param query  The search query string.
     * @param limit  The maximum number of results to return.
     * @param offset The offset for pagination.
     * @return The entity list model containing search results.
     */
    suspend fun fetchEpg(query: String, limit: String, offset: String): EntityListModel {
        val searchApi = apiProvider.get() as SearchApi
        val response = searchApi.searchEpg(query, session.deviceType(), session.clientId, limit, offset)

        val entityList = extractEntityList(response, VodType.SearchEpg)
        applyFilter(entityList, resultFilter)

        // The result list is narrowed further by ChannelFilters.epgFilter, but pagination comes
        // from the server response. Its counts can therefore exceed the returned list size.
        val epgEvents = entityList.filterNotNull()

        val pagination = (response.body() as EntityResponse?)?.meta?.pagination
        return EntityListModel(epgEvents, pagination)
    }

    /**
     * Alternative EPG search endpoint.
     */
    suspend fun fetchEpgAlt(query: String, limit: String, offset: String): EntityListModel {
        // Processing matches fetchEpg; only the endpoint differs.
        val searchApi = apiProvider.get() as SearchApi
        val response = searchApi.searchEpgAlt(query, session.deviceType(), session.clientId, limit, offset)

        val entityList = extractEntityList(response, VodType.SearchEpg)
        applyFilter(entityList, resultFilter)

        val epgEvents = entityList.filterNotNull()

        val pagination = (response.body() as EntityResponse?)?.meta?.pagination
        return EntityListModel(epgEvents, pagination)
    }

    /**
     * Searches for persons (actors, directors, etc.).
     *
     * @param query  The search query string.
     * @param limit  The maximum number of results to return.
     * @param offset The offset for pagination.
     * @return The entity list model containing search results.
     */
    suspend fun fetchPersons(query: String, limit: String, offset: String): EntityListModel {
        val searchApi = apiProvider.get() as SearchApi
        // Unlike catchup and EPG searches, person search sends no device type.
        val response = searchApi.searchPersons(query, session.clientId, limit, offset)

        val entityList = extractEntityList(response, VodType.SearchPerson)
        val pagination = (response.body() as EntityResponse?)?.meta?.pagination
        return EntityListModel(entityList, pagination)
    }

    /**
     * Searches for VOD (Video On Demand) assets.
     *
     * @param query  The search query string.
     * @param limit  The maximum number of results to return.
     * @param offset The offset for pagination.
     * @return The entity list model containing search results.
     */
    suspend fun fetchVods(query: String, limit: String, offset: String): EntityListModel {
        val searchApi = apiProvider.get() as SearchApi
        // VOD search always sends "ANDROID" and true along with the client id.
        val response = searchApi.searchVods(
            query, session.clientId, limit, offset, "ANDROID", true
        )

        val entityList = extractEntityList(response, VodType.SearchVod)
        val pagination = (response.body() as EntityResponse?)?.meta?.pagination
        return EntityListModel(entityList, pagination)
    }

    /**
     * Fetches detailed information about a specific EPG program/event.
     *
     * @param eventId The unique identifier of the EPG event.
     * @return Additional info about the EPG event; fields are null where the data is missing.
     */
    suspend fun fetchDetails(eventId: String): SearchEpgAdditionalInfo {
        val channelApi = serviceProvider.get() as ChannelApi
        val detailsResponse = channelApi.getEpgDetails(eventId, session.clientId)
        val response = parseResponse(
            detailsResponse, responseConverter, DetailsResponse::class
        )
        val data = response.data

        // If there's a linked ID, fetch that too
        val linkedId = data?.relationships?.program?.data?.id
        // The linked lookup is best effort. Any failure leaves linked data null, giving a null
        // ageRating and an empty description, while the primary details are still returned.
        val linkedData = if (linkedId != null) {
            try {
                val linkedApi = serviceProvider.get() as ChannelApi
                val linkedResponse = linkedApi.getEpgDescription(linkedId, session.clientId)
                parseResponse(
                    linkedResponse, responseConverter, DetailsResponse::class
                ).data
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops, instead of being
                // swallowed by the Throwable catch below.
                throw e
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }

        // Age rating and description come only from the linked record. Every other field comes
        // from the primary record.
        val ageRating      = linkedData?.attributes?.ageRating
        val description    = linkedData?.attributes?.description ?: ""
        val blackoutStart  = data?.attributes?.blackoutStartOver
        val blackoutLive   = data?.attributes?.blackoutLive
        val blackoutCatch  = data?.attributes?.blackoutCatchUp
        // A missing start time stays null; otherwise the string is converted with
        // UiUtils.parseLong.
        val catchupEndTime = data?.attributes?.blackoutCatchUpStartTime?.let(UiUtils::parseLong)
        val season         = data?.attributes?.seasonNumber
        val episode        = data?.attributes?.episodeNumber
        val part           = data?.attributes?.part

        return SearchEpgAdditionalInfo(
            rating = ageRating,
            description = description,
            showId = linkedId,
            blackoutStartOver = blackoutStart,
            blackoutLive = blackoutLive,
            blackoutCatchUp = blackoutCatch,
            blackoutCatchUpStartTime = catchupEndTime,
            seasonNumber = season,
            episodeNumber = episode,
            part = part
        )
    }

    /**
     * Fetches search history for a given query.
     *
     * @param query The query to look up; it is remembered as [lastQuery].
     * @return SearchHistory containing the search result items and pagination info.
     */
    suspend fun fetchHistory(query: String): SearchHistory {
        // This is set before the request, so lastQuery changes even when the request fails.
        lastQuery = query // remember the last query
        val searchApi = apiProvider.get() as SearchApi
        val response = searchApi.history(query, true)
        val entityResponse = parseResponse(
            response, responseConverter, EntityResponse::class
        )

        val sequence = entityResponse.data?.asSequence()?.mapIndexedNotNull { index, item -> item.toEntity(index) }
        val resultItems = if (sequence != null) {
            // Duplicates are removed before sorting with ItemComparator(17) (by title).
            val uniqueItems = sequence.distinct()
            val sortedMutable = uniqueItems.toMutableList()
            sortedMutable.sortBy { it.title }
            ArrayList(sortedMutable)
        } else {
            // A response without a collection yields an empty list, not an error.
            arrayListOf()
        }

        val pagination = entityResponse.meta?.pagination
        return SearchHistory(resultItems, pagination)
    }
}

package bd

import feedmodel.SimilarFilmsResult
import valvovia.AdApi
import valvovia.ClientConfig
import valvovia.ServiceProvider
import valvovia.VodApi
import xc.toCardPage

/**
 * Item lists of the catalogue from AdApi: a feed's cards, a genre group's cards and the whole
 * catalogue, each narrowed by filter and ordering parameters (filter[genre]=..., ordering=...).
 */
class VodFeedInteractor(
    private val itemsApi: ServiceProvider,
    private val clientConfig: ClientConfig,
    private val vodApi: ServiceProvider,
) {
    private val api get() = itemsApi.get() as AdApi

    /** One page of the catalogue's items that pass [extraParams] (the filter result screen). */
    suspend fun getFilteredFeed(limit: String?, offset: String?, extraParams: Map<String, String>): SimilarFilmsResult =
        api.getVodItems(limit, offset, PLATFORM, clientConfig.clientId, extraParams, true).toCardPage()

    /** One page of the catalogue's catch-up recordings (items of type "catchup"). */
    suspend fun getCatchUpFeed(limit: String?, offset: String?): SimilarFilmsResult =
        getFilteredFeed(limit, offset, mapOf("filter[vod_type]" to "catchup"))

    /** One page of the items of genre group [id] that pass [extraParams]. */
    suspend fun getGenreFeed(id: String, limit: String?, offset: String?, extraParams: Map<String, String>): SimilarFilmsResult {
        val response = api.getGenreGroupItems(id, limit, offset, PLATFORM, clientConfig.clientId, extraParams, true)
        return response.toCardPage()
    }

    /** One page of the items of feed [id] that pass [extraParams]. */
    suspend fun getVodFeed(id: String, limit: String?, offset: String?, extraParams: Map<String, String>): SimilarFilmsResult =
        api.getVodFeedItemsWithParams(id, limit, offset, PLATFORM, clientConfig.clientId, extraParams, true).toCardPage()

    /**
     * One page of the items like film [metadataId] (its recommendations, series included); this
     * request always names its page, the first one of [PAGE_SIZE] when none is given.
     */
    suspend fun getSimilarContent(metadataId: String, limit: String?, offset: String?): SimilarFilmsResult =
        (vodApi.get() as VodApi).getVodRecommendations(metadataId, limit ?: PAGE_SIZE, offset ?: "0", PLATFORM, clientConfig.clientId, true, true).toCardPage()

    private companion object {
        const val PLATFORM = "ANDROID"
        const val PAGE_SIZE = "20"
    }
}

package bd

import com.zenrorio.phoenix.core.model.api.DataItem
import feedmodel.SimilarFilmsResult
import valvovia.AdApi
import valvovia.ClientConfig
import valvovia.ServiceProvider
import xc.apiError
import xc.toCardPage

/** Collections (hand-made selections of films and series) and their cards, from AdApi. */
class VodCollectionInteractor(
    private val itemsApi: ServiceProvider,
    private val clientConfig: ClientConfig,
) {
    private val api get() = itemsApi.get() as AdApi

    /** One page of the cards of collection [id], in the collection's order. */
    suspend fun getCollectionItems(id: String, limit: String?, offset: String?): SimilarFilmsResult =
        getFilteredCollectionItems(id, limit, offset, emptyMap())

    /** One page of the cards of collection [id] that pass the filters and ordering [extraParams]. */
    suspend fun getFilteredCollectionItems(
        id: String,
        limit: String?,
        offset: String?,
        extraParams: Map<String, String>,
    ): SimilarFilmsResult =
        api.getVodCollectionContent(id, limit, offset, PLATFORM, clientConfig.clientId, extraParams, true).toCardPage()

    /** Same cards as [getCollectionItems]; the name the collection feed screens use. */
    suspend fun getCollectionFeed(id: String, limit: String?, offset: String?): SimilarFilmsResult =
        getCollectionItems(id, limit, offset)

    /** The collection itself (its name, description and number of items). */
    suspend fun getCollection(id: String): DataItem {
        val response = api.getVodCollection(id, PLATFORM)
        return response.body()?.data?.takeIf { response.isSuccessful } ?: throw response.apiError()
    }

    private companion object {
        const val PLATFORM = "ANDROID"
    }
}

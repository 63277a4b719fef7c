/*
 * Fetches user recommendations from VodApi and converts the response body into an EntityListModel
 * of entities plus pagination.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import xc.toEntity

class VitrineRepository(
    private val apiHolder: ServiceProvider,
    private val converter: ResponseConverter,
    private val params: ClientConfig,
) {
    suspend fun fetchVitrine(id: String?, type: String?): EntityListModel {
        val api = apiHolder.get() as VodApi
        // An empty id is sent as null, the same as a missing id.
        val response = api.getUserRecommendations(
            id?.takeIf { it.isNotEmpty() },
            type,
            params.deviceId,
            params.enabled,
        )
        val parseResponseBody = response.parseResponseBody<EntityResponse>(converter)

        // Missing data yields an empty item list, and missing meta yields null pagination.
        return EntityListModel(
            itemList = parseResponseBody.data
                ?.asSequence()
                ?.map { it.toEntity(null) }
                ?.toList()
                ?: emptyList(),
            pagination = parseResponseBody.meta?.pagination
        )
    }
}

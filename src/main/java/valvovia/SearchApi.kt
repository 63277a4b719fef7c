package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Mds search (written from SearchRepository): catch-up programmes, EPG events, persons and VOD
 * items that hold the query, and the search history. Paging is limit/offset like the other Mds
 * lists; every call returns the Retrofit Response so the caller checks the status itself.
 */
interface SearchApi {
    @GET("api/v3/search/catchup/")
    suspend fun searchCatchup(
        @Query("filter[query]") query: String,
        @Query("device-type") deviceType: String,
        @Query("platform-id") clientId: String,
        @Query("page[limit]") limit: String?,
        @Query("page[offset]") offset: String?,
    ): Response<EntityResponse>

    @GET("api/v3/search/epg/")
    suspend fun searchEpg(
        @Query("filter[query]") query: String,
        @Query("device-type") deviceType: String,
        @Query("platform-id") clientId: String,
        @Query("page[limit]") limit: String?,
        @Query("page[offset]") offset: String?,
    ): Response<EntityResponse>

    @GET("api/v3/search/programs/")
    suspend fun searchEpgAlt(
        @Query("filter[query]") query: String,
        @Query("device-type") deviceType: String,
        @Query("platform-id") clientId: String,
        @Query("page[limit]") limit: String?,
        @Query("page[offset]") offset: String?,
    ): Response<EntityResponse>

    /** Person search sends no device type. */
    @GET("api/v3/search/persons/")
    suspend fun searchPersons(
        @Query("filter[query]") query: String,
        @Query("platform-id") clientId: String,
        @Query("page[limit]") limit: String?,
        @Query("page[offset]") offset: String?,
    ): Response<EntityResponse>

    @GET("api/v3/search/vod/")
    suspend fun searchVods(
        @Query("filter[query]") query: String,
        @Query("platform-id") clientId: String,
        @Query("page[limit]") limit: String?,
        @Query("page[offset]") offset: String?,
        @Query("platform") platform: String,
        @Query("include_rutube") includeRutube: Boolean,
    ): Response<EntityResponse>

    /** The events of one EPG group (SearchInteractor). */
    @GET("api/v3/search/epg/")
    suspend fun searchEpgGroup(
        @Query("filter[epg_group]") epgGroupId: String,
        @Query("device-type") deviceType: String,
        @Query("platform-id") clientId: String,
        @Query("page[limit]") limit: String?,
        @Query("page[offset]") offset: String?,
    ): Response<EntityResponse>

    /** Collections matching the query (search history / suggestions screen). */
    @GET("api/v3/search/history/")
    suspend fun history(
        @Query("filter[query]") query: String,
        @Query("include_rutube") includeRutube: Boolean,
    ): Response<EntityResponse>
}

package valvovia

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every call returns a Retrofit Response, so an HTTP error status comes back as a value to
 * inspect, not an exception.
 */
interface WatchHistoryApi {

    @POST("api/last-watch-points/")
    suspend fun postLastWatchPoint(
        @Body body: LastWatchPointRequest
    ): Response<VodContentResponse>

    @POST("api/last-watch-points/batch")
    suspend fun postLastWatchPointsBatch(
        @Body body: WatchPointBatchRequest
    ): Response<VodContentListResponse>

    @GET("api/watching-history-items/")
    suspend fun getWatchingHistoryItems(
        @Query("page[size]") pageSize: Int,
        @Query("page[after]") after: String,
        @Query("page[before]") before: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include_rutube") includeRutube: Boolean
    ): Response<VodContentListResponse>

    @GET("api/last-watch-points/")
    suspend fun getLastWatchPoints(
        @Query("filter[serial]") metadataId: Int
    ): Response<VodContentListResponse>

    /**
     * All metadata ids travel in a single query value.
     */
    @DELETE("api/watching-history-items/")
    suspend fun deleteWatchingHistoryItems(
        @Query("filter[vod-metadata]") metadataIds: String
    ): Response<Unit>

    /**
     * pageSize is nullable here; Retrofit leaves a null query parameter out of the request.
     */
    @GET("api/continue-watching-items/")
    suspend fun getContinueWatchingItems(
        @Query("page[size]") pageSize: Int?,
        @Query("page[after]") after: String,
        @Query("page[before]") before: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include_rutube") includeRutube: Boolean
    ): Response<VodContentListResponse>
}

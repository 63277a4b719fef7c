/*
 * Retrofit service for watch points and watching history, using paths relative to the client's
 * base URL. Each call is a suspend function returning Response. A non-2xx status therefore arrives
 * as a Response to check, not as an exception.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse
import com.zenrorio.phoenix.core.model.request.watchpoint.WatchPointBatchRequest
import com.zenrorio.phoenix.core.model.request.watchpoint.WatchPointRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WatchHistoryApi {

    @POST("api/last-watch-points/")
    suspend fun postLastWatchPoint(
        @Body body: WatchPointRequest
    ): Response<SingleItemResponse>

    @POST("api/last-watch-points/batch")
    suspend fun postLastWatchPointsBatch(
        @Body body: WatchPointBatchRequest
    ): Response<EntityResponse>

    /**
     * All parameters here are non-null, so every query key is always sent.
     */
    @GET("api/watching-history-items/")
    suspend fun getWatchingHistoryItems(
        @Query("page[size]") pageSize: Int,
        @Query("page[after]") after: String,
        @Query("page[before]") before: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include_rutube") includeRutube: Boolean
    ): Response<EntityResponse>

    /**
     * The metadataId argument is sent as the filter[serial] query value.
     */
    @GET("api/last-watch-points/")
    suspend fun getLastWatchPoints(
        @Query("filter[serial]") metadataId: Int
    ): Response<EntityResponse>

    /**
     * The ids go as one string in filter[vod-metadata], so a caller sending several must join them
     * into that single value.
     */
    @DELETE("api/watching-history-items/")
    suspend fun deleteWatchingHistoryItems(
        @Query("filter[vod-metadata]") metadataIds: String
    ): Response<Unit>

    /**
     * pageSize is nullable here; Retrofit drops a query parameter whose value is null, so null
     * omits page[size].
     */
    @GET("api/continue-watching-items/")
    suspend fun getContinueWatchingItems(
        @Query("page[size]") pageSize: Int?,
        @Query("page[after]") after: String,
        @Query("page[before]") before: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
        @Query("include_rutube") includeRutube: Boolean
    ): Response<EntityResponse>
}

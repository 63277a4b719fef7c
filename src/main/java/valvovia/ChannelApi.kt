package valvovia

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The Mds calls of one programme of the TV guide (a `programs` resource), by its id. */
interface ChannelApi {
    /** The programme with its times and channel. */
    @GET("api/v1/programs/{id}/")
    suspend fun getEpgDetails(
        @Path("id") epgId: String?,
        @Query("platform-id") platformId: String,
    ): Response<com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse>

    /** The programme's description and age rating. */
    @GET("api/v1/programs/{id}/")
    suspend fun getEpgDescription(
        @Path("id") epgId: String,
        @Query("platform-id") platformId: String,
    ): Response<com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse>

    /** A channel with its catch-up URL and content id. */
    @GET("api/v1/channels/{id}/")
    suspend fun getSummary(@Path("id") channelId: String): Response<com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse>

    /** The programme's airing times, age rating and show. */
    @GET("api/v1/programs/{id}/")
    suspend fun getDates(
        @Path("id") programId: String,
        @Query("platform-id") platformId: String,
    ): Response<com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse>

    /** A show of the guide with its staff, countries and genres. */
    @GET("api/v1/shows/{id}/")
    suspend fun getItem(
        @Path("id") showId: String,
        @Query("platform-id") platformId: String,
    ): Response<com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse>

    /** The ratings of a show. */
    @GET("api/v1/shows/{id}/ratings/")
    suspend fun getTags(@Path("id") showId: String): Response<com.zenrorio.phoenix.core.model.api.feeds.EntityResponse>

    /** A member of a show's staff (post and position) with the person. */
    @GET("api/v1/staff/{id}/")
    suspend fun getPerson(@Path("id") staffId: String): Response<com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse>

    /** A channel's recorded programmes (its catch-up list), one page. */
    @GET("api/v3/catchup/items/")
    suspend fun getCatchUp(
        @Query("filter[channel]") channelId: String,
        @Query("page[limit]") limit: String,
        @Query("platform") platform: String,
        @Query("platform-id") platformId: String,
    ): Response<com.zenrorio.phoenix.core.model.api.feeds.EntityResponse>
}

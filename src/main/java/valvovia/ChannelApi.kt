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
}

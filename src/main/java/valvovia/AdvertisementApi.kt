/*
 * Retrofit call that fetches a channel's advertisement, filling the {channelId} path segment from
 * metadataId and adding a platform-id query parameter.
 */
package valvovia

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AdvertisementApi {
    @GET("api/v1/channels/{channelId}/advertisement")
    suspend fun getAdvertisement(
        @Path("channelId") metadataId: String,
        @Query("platform-id") platformId: String
    ): Response<AdvertisementResponse>
}

/*
 * Retrofit definition of one suspending GET call that fetches VOD actions for a metadata id,
 * returning the raw Response so callers can check status and body.
 */
package valvovia

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface VodActionApi {
    @GET("api/v4/vod/action/{metadataId}/")
    suspend fun fetchVodAction(
        @Path("metadataId") metadataId: String?,
        @Query("dreid") dreid: String?,
        @Query("platform-id") platform: String?,
        @Query("payment-types") paymentTypes: List<String?>?,
        @Query("one-payment-type-only") onePaymentTypeOnly: Boolean,
        @Query("acceptable-actions") acceptableActions: String?,
        @Query("include_rutube") includeRutube: Boolean?,
        @Query("limit_offers") limitOffers: Boolean,
    ): Response<com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse?>?
}

package valvovia

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API of the Mds TV actions; the modules bind a ServiceProvider under this type as its
 * qualifier. ContentRepository asks it for a content's target actions (VodActionApi's query form).
 */
interface TvActionsApi {
    @GET("api/v4/tv/action/{contentId}/")
    suspend fun fetchDetails(
        @Path("contentId") contentId: String?,
        @Query("dreid") dreid: String?,
        @Query("platform-id") platform: String?,
        @Query("payment-types") paymentTypes: List<String?>?,
        @Query("one-payment-type-only") onePaymentTypeOnly: Boolean,
        @Query("acceptable-actions") acceptableActions: String?,
        @Query("limit_offers") limitOffers: Boolean,
    ): Response<com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse?>?
}

/*
 * Declares a Retrofit POST that sends a license request for one offer key and returns the raw
 * Response, whose body may be absent.
 */
package valvovia

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface OfferApi {

    @POST("example-online/get-offer/{offer_key}")
    suspend fun fetchOffer(
        @Path("offer_key") offerKey: String,
        @Body licenseRequest: LicenseRequest,
    ): Response<OfferDto>
}

/*
 * Declares Retrofit endpoints for the subscriber account: a POST sending a platform id and e-mail
 * with the token header, a GET for registration data, and a GET for FAQ categories.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.esb.FaqCategory
import com.zenrorio.phoenix.core.model.api.esb.RegDataResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface TricolorApi {

    @POST("cinema-api/tricolor/update-abonent-info")
    suspend fun updateAbonentInfo(
        @Header("Token") lkaToken: String,
        @Query("channel") platformId: String,
        @Query("email") email: String,
    ): Response<Unit>

    @GET("cinema-api/tricolor/get-reg-data")
    suspend fun getRegData(
        @Header("Token") lkaToken: String,
    ): Response<RegDataResponse>

    /**
     * Because it returns the body directly, a non-2xx reply throws HttpException instead of being
     * returned.
     */
    @GET("cinema-api/tricolor/faq?system=onlinetv")
    suspend fun getFaq(): List<FaqCategory>
}

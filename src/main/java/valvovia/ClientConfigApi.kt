/*
 * Retrofit suspend endpoints: a TNS configuration check for one platform, returned as a Response
 * with its HTTP status, and a raw body download from a caller-given URL.
 */
package valvovia

import com.zenrorio.android.bigtv.api.model.TnsConfigResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ClientConfigApi {

    @GET("api/v1/client-configuration/tns/")
    suspend fun checkAvailability(@Query("platform") platform: String): Response<TnsConfigResponse>

    @GET
    suspend fun fetchUrl(@Url url: String): ResponseBody
}

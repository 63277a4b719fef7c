/*
 * Declares a Retrofit call that sends statistics as query parameters in an OPTIONS request to
 * api/v1/stat.
 */
package valvovia

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.OPTIONS
import retrofit2.http.QueryMap

interface StatApi {

    @OPTIONS("api/v1/stat")
    suspend fun sendStats(
        @QueryMap params: Map<String, String>,
    ): Response<ResponseBody>
}

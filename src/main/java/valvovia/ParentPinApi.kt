package valvovia

import kotlin.Unit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Each call returns the raw Retrofit Response, so a non-2xx status does not throw and callers must
 * check it themselves.
 */
interface ParentPinApi {

    @GET("api/v1/parent-pin/")
    suspend fun getParentPin(): Response<ParentPinResponse>

    @POST("api/v1/parent-pin/set/")
    suspend fun setParentPin(@Body body: TokenRequestBody): Response<Unit>

    @POST("api/v1/parent-pin/check/")
    suspend fun checkParentPin(@Body body: CheckParentPinRequestBody): Response<Unit>

    @POST("api/v1/parent-pin/reset/")
    suspend fun resetParentPin(): Response<Unit>

    @POST("api/v1/parent-pin/toggle-ask/")
    suspend fun toggleParentPinAsk(@Body body: FlagRequest): Response<Unit>
}

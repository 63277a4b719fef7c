/*
 * Retrofit interface for the parent PIN endpoints: reading, setting, checking and resetting the
 * PIN, and toggling whether it is asked for.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.parentpin.request.AskAboutParentPinRequestBody
import com.zenrorio.phoenix.core.model.api.parentpin.request.CheckParentPinRequestBody
import com.zenrorio.phoenix.core.model.api.parentpin.request.SetNewParentPinRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Every call returns the raw Response<ResponseBody>, so an error status code does not throw.
 * Callers check the code and parse the body themselves.
 */
internal interface ParentPinApi {

    @GET("api/v1/parent-pin/")
    suspend fun getParentPin(): Response<ResponseBody>

    @POST("api/v1/parent-pin/set/")
    suspend fun setParentPin(@Body body: SetNewParentPinRequestBody): Response<ResponseBody>

    @POST("api/v1/parent-pin/check/")
    suspend fun checkParentPin(@Body body: CheckParentPinRequestBody): Response<ResponseBody>

    @POST("api/v1/parent-pin/reset/")
    suspend fun resetParentPin(): Response<ResponseBody>

    @POST("api/v1/parent-pin/toggle-ask/")
    suspend fun toggleParentPinAsk(@Body body: AskAboutParentPinRequestBody): Response<ResponseBody>
}

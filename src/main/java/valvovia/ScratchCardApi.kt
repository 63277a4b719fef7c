package valvovia

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Promo codes (scratch cards) on the MobileApi backend. The raw Response is returned, so an error
 * answer arrives as a value and parseResponseBody turns it into ApiBodyException.
 */
interface ScratchCardApi {

    @POST("scratch-cards/activate")
    suspend fun activate(@Header("Authorization") token: String, @Body body: ActivationBody): Response<ResponseBody>

    @POST("scratch-cards/info")
    suspend fun cardInfo(@Header("Authorization") token: String, @Body body: PinCodeInfoRequest): Response<ResponseBody>
}

/** The ScratchCardApi of this provider. */
val ServiceProvider.scratchCardApi: ScratchCardApi get() = get() as ScratchCardApi

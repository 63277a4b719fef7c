package valvovia

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** A campaign's description: the MobileApi text template under its key. */
interface CampaignDescriptionApi {
    @GET("messages")
    suspend fun fetch(@Query("key") code: String): Response<List<MessageTemplate>>
}

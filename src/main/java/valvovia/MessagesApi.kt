package valvovia

import kotlinx.serialization.Serializable
import retrofit2.http.GET

/** Text templates of the backend (MobileApi), each under its key, e.g. `ott.payment.bank.notavailpaytext`. */
interface MessagesApi {

    @GET("messages")
    suspend fun getMessages(): List<MessageTemplate>
}

@Serializable
data class MessageTemplate(val key: String, val text: String? = null)

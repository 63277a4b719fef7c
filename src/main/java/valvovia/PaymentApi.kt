package valvovia

import com.zenrorio.phoenix.core.model.api.lka.request.ReplenishBalanceRequestBody
import com.zenrorio.phoenix.core.model.api.lka.response.Balance
import com.zenrorio.phoenix.core.model.api.lka.response.UserBalanceExtraInfo
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The personal account on the MobileApi backend: its balance, the service basket a replenish pays
 * into, and the bank pages of a payment (by a bound card, or by a new card that gets bound).
 */
interface PaymentApi {

    @GET("lka/balance")
    suspend fun getBalanceInfo(@Header("Authorization") token: String, @Query("guid") guid: String): List<Balance>

    @GET("lka/balance/extra-info")
    suspend fun getUserBalanceInfo(@Header("Authorization") token: String, @Query("guid") guid: String): List<UserBalanceExtraInfo>

    @POST("lka/payment/card")
    suspend fun bankUrl(@Header("Authorization") token: String, @Body body: ReplenishBalanceRequestBody.Card): Response<ResponseBody>

    @POST("lka/payment/new-card")
    suspend fun addCardUrl(@Header("Authorization") token: String, @Body body: ReplenishBalanceRequestBody.NewCard): Response<ResponseBody>

    /** The account's subscriptions: each one's state (active, ended, blocked), dates and offers; without a token (a guest's) those on sale. */
    @GET("lka/subscriptions")
    suspend fun getSubscriptions(@Header("Authorization") token: String?, @Query("guid") guid: String?): List<SubscriptionDetails>
}

/** The PaymentApi of this provider. */
fun ServiceProvider.paymentApi(): PaymentApi = get() as PaymentApi

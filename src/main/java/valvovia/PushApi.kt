package valvovia

import com.zenrorio.phoenix.core.model.push.ActivateNotificationRequest
import com.zenrorio.phoenix.core.model.push.RegisterTokenRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Push registration on the Esb backend (ServiceProvider for PushApi, Koin case 28). Each call
 * answers with a plain status; callers read only the response code, so a non-2xx reply does not
 * throw.
 */
interface PushApi {
    /** Registers the app installation (its unique id) for pushes. */
    @POST("api/v1/push/devices")
    suspend fun send(@Body body: PushTokenBody): Response<Unit>

    /** Registers the push token of the signed-in user's device. */
    @POST("api/v1/push/tokens")
    suspend fun sendToken(@Body request: RegisterTokenRequest): Response<Unit>

    /** Reports that the push [ActivateNotificationRequest.extMessageId] was opened. */
    @POST("api/v1/push/notifications/activate")
    suspend fun activateNotification(@Body request: ActivateNotificationRequest): Response<Unit>
}

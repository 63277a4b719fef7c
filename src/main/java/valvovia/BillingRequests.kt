package valvovia

import com.zenrorio.google_billing.exceptions.NoEsbUrlException
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.tvod.model.SendOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient

/** Where the Esb socket is: the Esb address of the start params (or the setting of ServerSettings). */
class BillingConnection(private val apiConfig: ApiConfig) {
    val serverAddress: String
        get() = ServerSettings.esbSocketUrl(apiConfig.baseUrl(ApiEnvironment.Esb)) ?: throw NoEsbUrlException()
}

/** The HTTP client the Esb socket is opened with. */
class SocketConfig {
    val client: OkHttpClient = OkHttpClient()
}

/** Hands one answer of the socket on to [BillingEventHandler.responses]. */
fun forwardResponse(handler: BillingEventHandler, response: SocketEvent): suspend CoroutineScope.() -> Unit =
    { handler.responses.emit(response) }

/**
 * Sends [request] over the Esb socket as the user of [token] and waits for its answer
 * (handleBillingEvent resumes it), at most TIMEOUT. One request at a time, so each answer belongs to
 * the request that waits.
 */
suspend fun BillingEventHandler.sendRequest(token: String, request: SendOrder, productType: String): ErrorCodeCheck =
    sessionState.withLock {
        withTimeoutOrNull(BillingEventHandler.TIMEOUT) {
            suspendCancellableCoroutine<ErrorCodeCheck> { waiting ->
                continuation = waiting
                webSocketClient.connect(StompConfig(request, DrmManager.getDomainCode()), WebSocketConfig(connection.serverAddress, token))
                pendingRequests[request.messageId] = request
            }.also { pendingRequests.remove(request.messageId) }
        } ?: ErrorState2(BillingErrorMapper.toBillingException(TimeoutResponse)!!, null).also { continuation = null }
    }

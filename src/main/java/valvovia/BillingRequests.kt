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
import com.zenrorio.phoenix.core.model.ui.cardpurchase.CardOrSbpPurchaseResult
import com.zenrorio.tvod.model.Payload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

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

/**
 * Sends a card or SBP order over the Esb socket as the user of [token]; its answer comes to the
 * purchase screen through [paymentEvents]. The DRM robustness, content name and kind are the order's
 * context (the socket's connection carries the domain code).
 */
fun sendPaymentEvent(handler: BillingEventHandler, order: SendOrder, robustness: String, token: String, contentName: String, subscription: Boolean):
    suspend CoroutineScope.() -> Unit = { handler.sendRequest(token, order, if (subscription) "subs" else "inapp") }

/** The answers of the socket to card and SBP orders (order results and confirmations). */
fun paymentEvents(handler: BillingEventHandler): Flow<CardOrSbpPurchaseResult> = handler.responses.mapNotNull { event ->
    when (val body = (event as? SuccessResponse)?.body ?: (event as? FailureResponse)?.body) {
        is Payload.GetOrder -> when {
            event is FailureResponse -> CardOrSbpPurchaseResult.Failure(body.message, null)
            body.url != null -> CardOrSbpPurchaseResult.BankPage(body.url, body.message)
            else -> CardOrSbpPurchaseResult.Success(body.message)
        }
        is Payload.GetConfirmation -> body.contentItems.last().let {
            if (event is SuccessResponse) CardOrSbpPurchaseResult.Success(it.message) else CardOrSbpPurchaseResult.Failure(it.message, it.errorCode)
        }
        else -> null
    }
}

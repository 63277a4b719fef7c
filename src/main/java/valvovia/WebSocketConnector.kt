/*
 * Opens a STOMP-over-WebSocket connection through OkHttp when the listener is disconnected, and
 * reuses the stored socket otherwise. Each connect call stamps the payment request with the next
 * sequence number and hands it to the listener. It then either subscribes and sends at once or
 * sends a connect frame, based on the session state. The first call must find the listener
 * Disconnected, since webSocket is lateinit and reading it earlier throws.
 */
package valvovia

import kotlin.random.Random
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.WebSocket

class WebSocketConnector(
    private val authProvider: ClientContext,
    private val httpClient: SocketConfig,
    messageEncoder: FrameCodec,
    eventManager: BillingEventHandler,
    responseConverter: ResponseConverter,
) {

    companion object {
        private val TAG = WebSocketConnector::class.simpleName
    }

    private val webSocketPathItemsCount = 8

    private val allowedChars: List<Char> = (('a'..'z') + ('0'..'9'))

    private val listener = StompWebSocketListener(authProvider, eventManager, messageEncoder, responseConverter)

    private lateinit var webSocket: WebSocket

    private var sequence: Int = 0

    fun connect(paymentRequest: StompConfig, config: WebSocketConfig) {
        var ws: WebSocket
        if (listener.state == StompState.Disconnected) {
            // The path is tricolor-websocket, a number from 0 to 998, eight random lowercase
            // letters or digits, then websocket, with the token as the access_token query. An
            // invalid serverAddress makes toHttpUrl throw.
            val webSocketUrl = config.serverAddress.toHttpUrl().newBuilder()
                .addPathSegment("tricolor-websocket")
                .addPathSegment(Random.nextInt(999).toString())
                .addPathSegment(
                    (0 until webSocketPathItemsCount)
                        .map { Random.nextInt(0, allowedChars.size) }
                        .map { index -> allowedChars[index] }
                        .joinToString("")
                )
                .addPathSegment("websocket")
                .addQueryParameter("access_token", config.token)
                .build()
            webSocketUrl.toString()

            val request = Request.Builder()
                .url(webSocketUrl)
                .header("InitiatorSystem", "ANDROID")
                .build()

            webSocket = httpClient.client.newWebSocket(request, listener)
            ws = webSocket
        } else {
            ws = webSocket
        }

        // Post-increment, so the first request gets id 0 and the next gets 1.
        paymentRequest.sendOrder.messageId = sequence++

        ws = webSocket

        // Set before dispatch so the listener holds the current request whichever branch runs.
        listener.paymentRequest = paymentRequest
        // dispatch on the declaration order of the current session's kind
        when (listener.session?.state?.ordinal) {
            0 -> {
                listener.subscribeAndSendPayment()
            }

            // Ordinals 1 and 2, or no session, start with a CONNECT frame on ws; any other ordinal
            // throws.
            1, 2, null -> {
                listener.sendConnectFrame(ws)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

}

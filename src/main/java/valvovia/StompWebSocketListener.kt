/*
 * Runs a STOMP exchange over a SockJS-framed OkHttp WebSocket to submit one payment order and
 * react to the server's replies. sendConnectFrame creates and stores the StompSession and sends
 * CONNECT. onMessage sorts each frame by its first character, parses array frames into a
 * StompFrame, maps that to a SocketEvent, and passes it to frameHandler. When CONNECTED arrives it
 * calls subscribeAndSendPayment, so paymentRequest must be assigned before then. Failure-type
 * events disconnect the session, and a Completed session makes all later frames ignored.
 */
package valvovia

import java.io.StringReader
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Scanner
import java.util.regex.Pattern

import com.zenrorio.tvod.model.Payload
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class StompWebSocketListener(
    private val context: ClientContext,
    private val frameHandler: BillingEventHandler,
    private val frameCodec: FrameCodec,
    pl: ResponseConverter,
):
    WebSocketListener() {

    /**
     * Used only to encode the outgoing order; incoming payloads are decoded with context.converter
     * instead.
     */
    private val jsonCodec = pl

    /**
     * Null until sendConnectFrame runs; while null, subscribing, sending and handler dispatch are
     * all skipped.
     */
    var session: StompSession? = null
    /**
     * If this is still null when CONNECTED arrives, subscribeAndSendPayment returns without
     * subscribing or sending.
     */
    var paymentRequest: StompConfig? = null

    /**
     * Follows only the socket lifecycle: Connected on open, Disconnected on closing or failure.
     * onMessage checks session.state instead.
     */
    var state: StompState = StompState.Disconnected

    fun sendConnectFrame(socket: WebSocket) {
        // Storing the session here lets later callbacks reuse it; a second call replaces the
        // earlier session.
        val stompSession = StompSession(socket, frameCodec).apply { session = this }
        val connect = StompFrame(
            command = "CONNECT",
            headers = mapOf(
                "accept-version" to "1.1,1.0",
                "heart-beat" to "10000,10000"
            )
        )
        stompSession.send(frameCodec.encode(connect))
    }


    /**
     * Subscribes to DEFAULT_CHANNEL_ID plus dreId, then sends the order to DEFAULT_REQ_CHANNEL_ID
     * plus dreId; for dreId 42 the subscription goes to "/topic/payments/42". The SUBSCRIBE is
     * sent before the SEND so the reply topic is registered first.
     */
    fun subscribeAndSendPayment() {
        val config = paymentRequest ?: return
        val dre = config.dreId
        val channelId = "$DEFAULT_CHANNEL_ID$dre"
        session?.let {
            val subscribe = StompFrame(
                command = "SUBSCRIBE",
                headers = mapOf(
                    "id" to "sub-0",
                    "destination" to channelId
                )
            )
            it.send(it.codec.encode(subscribe))
        }
        val reqChannelId = "$DEFAULT_REQ_CHANNEL_ID$dre"
        val request = jsonCodec.encode(com.zenrorio.tvod.model.SendOrder.serializer(), config.sendOrder)
        session?.let {
            val request = StompFrame(
                command = "SEND",
                body = request,
                headers = mapOf(
                    "destination" to reqChannelId,
                    "content-length" to request.toByteArray().size.toString()
                )
            )
            it.send(it.codec.encode(request))
        }
    }


    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        state = StompState.Connected
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        val message = DateTimeFormatter.ofPattern("HH:mm:ss").format(LocalDateTime.now())

        if (session?.state != StompState.Completed) {
            // The first character gives the SockJS frame type
            val response: SocketEvent = when (text.first()) {
                'a' -> {
                    // Unescape the payload before reading the STOMP frame from it
                    val frameText = text.replace("\\n", "\n").replace("\\\"", "\"").replace("\\\\", "\\")
                    val frame = if (!frameText.isBlank()) {
                        val scanner = Scanner(StringReader(frameText))
                        scanner.useDelimiter("\\n")
                        val firstLine = scanner.next()
                        // The first line still carries the SockJS prefix, as in a["CONNECTED; the
                        // group takes the uppercase letters after the last quote. A line that does
                        // not match becomes UNKNOWN.
                        val matcher = Pattern.compile("^.+\"([A-Z ]+)\$").matcher(firstLine)
                        val command = if (matcher.matches()) {
                            matcher.group(1) ?: error("Failed to get command from line '$firstLine'")
                        } else {
                            "UNKNOWN"
                        }
                        val headers = HashMap<String, String>()
                        // Reads lines while they look like name:value with no colon or space on
                        // either side. The empty line after the headers ends the loop. A repeated
                        // name keeps its later value.
                        while (scanner.hasNext(Pattern.compile("([^:\\s]+)\\s*:\\s*([^:\\s]+)"))) {
                            val line = scanner.next()
                            val headerMatcher = Pattern.compile("([^:\\s]+)\\s*:\\s*([^:\\s]+)").matcher(line)
                            // hasNext already matched this token against the same pattern, so both
                            // groups are present.
                            headerMatcher.find()
                            val name = headerMatcher.group(1) ?: error("Failed to get header name from line '$line'")
                            val value = headerMatcher.group(2) ?: error("Failed to get header value from line '$line'")
                            headers[name] = value
                        }
                        // Scanner.skip throws NoSuchElementException if no whitespace is at the
                        // current position.
                        scanner.skip("\\s")
                        val body = if (scanner.hasNext()) {
                            // Keep only the JSON object of the frame body
                            val content = scanner.next().trim()
                                .substringBefore("\\u0000")
                                .substringAfter("{")
                                .substringBeforeLast("}")
                            "{" + content + "}"
                        } else {
                            // A MESSAGE with no body leads to PasswordDecodingException below.
                            null
                        }
                        StompFrame(command = command, body = body, headers = headers)
                    } else {
                        StompFrame(command = "UNKNOWN")
                    }
                    when (frame.command) {
                        "CONNECTED" -> SlideEntity
                        "ERROR" -> ErrorFrameEvent(frame)
                        "MESSAGE" -> {
                            val pendingRecipients = context.pendingRecipients
                            val paymentMessage = frame.body?.let { context.converter.decode(it, Payload.serializer()) }
                            if (paymentMessage != null) {
                                if (paymentMessage is Payload.GetConfirmation) {
                                    // A recipientId that is not numeric gives null here.
                                    val recipient = pendingRecipients.firstOrNull { it.id == paymentMessage.recipientId?.toIntOrNull() }
                                    if (recipient != null) {
                                        // Requires at least one content item. The last item is
                                        // personalized, and its status decides the outcome at 143.
                                        val item = paymentMessage.contentItems.last()
                                        item.message = item.message?.replace("#NAME", recipient.name)
                                        item.data = recipient.data
                                        // A confirmed recipient is removed, but a GetOrder match
                                        // is not. So a name can fill an order and then its
                                        // confirmation.
                                        pendingRecipients.remove(recipient)
                                    }
                                } else if (paymentMessage is Payload.GetOrder) {
                                    val name = pendingRecipients.firstOrNull { it.id == paymentMessage.recipientId?.toIntOrNull() }?.name
                                    if (name != null) {
                                        paymentMessage.message = paymentMessage.message?.replace("#NAME", name)
                                    }
                                }
                                // Unknown maps to "ERROR", so it always ends as a FailureResponse.
                                val status = when (paymentMessage) {
                                    is Payload.GetOrder -> paymentMessage.status
                                    is Payload.GetConfirmation -> paymentMessage.contentItems.last().status
                                    is Payload.GetInAppRestoreConfirmation -> paymentMessage.status
                                    is Payload.GetInAppConfirmation -> paymentMessage.status
                                    Payload.Unknown -> "ERROR"
                                }
                                // Only the exact string "SUCCESS" counts; any other value,
                                // including null, is a failure.
                                if (status == "SUCCESS") {
                                    SuccessResponse(paymentMessage)
                                } else {
                                    FailureResponse(paymentMessage)
                                }
                            } else {
                                PasswordDecodingException
                            }
                        }
                        else -> PasswordDecodingException
                    }
                }
                'c' -> CloseFrameEvent(text)
                'h' -> InternalUrl
                'o' -> ContractArea
                else -> PasswordDecodingException
            }
            response.toString()
            session?.let {
                // The handler sees each event before the listener reacts to it, for example
                // SlideEntity before the subscription goes out.
                frameHandler.handleBillingEvent(it, response)
                response.toString()
                when (response) {
                    ContractArea, InternalUrl -> {}
                    SlideEntity -> {
                        session?.state = StompState.Connected
                        subscribeAndSendPayment()
                    }
                    is SuccessResponse -> {
                        val result = response.body
                        when (result) {
                            is Payload.GetInAppConfirmation, is Payload.GetInAppRestoreConfirmation, is Payload.GetConfirmation -> session?.disconnect()
                            else -> {}
                        }
                    }
                    // Every failure-type event ends the session.
                    PasswordDecodingException, is CloseFrameEvent, is ErrorFrameEvent, is FailureResponse -> session?.disconnect()
                    is UnavailableResponse, TimeoutResponse -> {}
                }
            }
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)

        state = StompState.Disconnected
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        val errorLogs = "WebSocket failure: ${t.message}: ${response?.message}"

        // No disconnect is issued here; the handler is told UnavailableResponse, but only if a
        // session exists.
        state = StompState.Disconnected

        session?.let {
            frameHandler.handleBillingEvent(it, UnavailableResponse)
        }
    }

    companion object {
        // Log tag
        private val TAG = StompWebSocketListener::class.simpleName
    }
}

/**
 * dreId is appended straight after these prefixes, so their trailing slash acts as the separator.
 */
const val DEFAULT_CHANNEL_ID = "/topic/payments/"
const val DEFAULT_REQ_CHANNEL_ID = "/app/tricolor-websocket/"

/*
 * Runs one WebSocket session with the DRM server that carries out a QR-code login and reports each
 * step to a ShieldNotifications listener. The constructor creates the socket and connects it on a
 * background thread. The inner SocketListener then gets callbacks on the library's threads: it
 * requests a QR code once connected, and it routes incoming JSON by its message_type field. A
 * token_info reply is passed to drmLib.loginShield, the outcome goes back to the server as an
 * auth-confirm message, and the session closes. Listener calls go through a weak reference that
 * onDisconnected clears, so nothing reaches the listener after disconnected().
 */
package com.zenrorio.walle.socket

import com.zenrorio.walle.AppType
import com.zenrorio.walle.DrmException
import com.zenrorio.walle.FailCodes
import com.zenrorio.walle.Logger
import com.zenrorio.walle.UserMessage
import com.zenrorio.walle.network.SocketFactoryProvider
import com.zenrorio.walle.toHeaderString
import com.neovisionaries.ws.client.WebSocketException
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import com.neovisionaries.ws.client.WebSocketState
import com.zenrorio.walle.QRCodeInfoMessage
import com.zenrorio.walle.ShieldNotifications
import com.zenrorio.walle.TokenInfoMessage
import java.io.IOException
import java.lang.ref.WeakReference

internal class ClientWebSocket(
    type: AppType,
    userAgent: String,
    listener: ShieldNotifications,
    socketFactoryProvider: SocketFactoryProvider,
    val drmLib: SocketDrmLib
) {

    private val tag = "ClientWebSocket"
    /**
     * Close timeout given to disconnect; 10_000 ms is 10 seconds.
     */
    private val timeOutInMillis = 10_000

    /**
     * Held weakly so this socket does not keep the listener alive; if the listener has been
     * collected, notifications are dropped silently.
     */
    private val listenerRef = WeakReference<ShieldNotifications>(listener)
    /**
     * Stays null when socket creation fails in init, which makes disconnect() do nothing.
     */
    private var connection: WebSocket? = null


    init {
        try {
            connection = WebSocketFactory().apply {
                socketFactory = socketFactoryProvider.socketFactory
            }.run {
                // The endpoint is drmLib's server address for this app type plus a fixed path; a
                // failure here or while adding headers lands in the catch below.
                createSocket("${drmLib.getServerAddress(type.ordinal)}/api/v1/ws/connect").apply {
                    // The listener is in place before the connect thread starts, so onConnected
                    // cannot run before it.
                    addListener(SocketListener())
                    addHeader("Accept-Language", drmLib.language.toHeaderString())
                    addHeader("X-aptp-code", type.toHeaderString())
                    addHeader("User-Agent", userAgent)
                    // A dropped connection is not retried (nv-websocket never reconnects by
                    // itself); it ends the session through onDisconnected.
                    // Connect asynchronously on a dedicated thread
                    connectAsynchronously()
                }
            }
        } catch (ex: Exception) {
            // Creation failed before any connect thread ran, so the error is reported directly and
            // the listener is dropped so nothing else reaches it.
            Logger.error(tag, "connect() exception: $ex")
            listenerRef.get()?.run { errorReceived(drmLib.instance, drmLib.getError(FailCodes.NO_CONNECTION)) }
            listenerRef.clear()
        }
    }

    /**
     * Reports under the listener lock, so the call cannot interleave with onDisconnected clearing
     * the reference, and then closes the socket.
     */
    private fun notifyError(error: UserMessage) {
        Logger.trace(tag, "notifyError($error)")
        synchronized(listenerRef) {
            listenerRef.get()?.run { errorReceived(drmLib.instance, error) }
        }
        disconnect()
    }

    fun disconnect() {
        connection?.apply {
            // Never connected: the socket is finished; open: the closing handshake starts with
            // the normal-closure code 1000 of RFC 6455, and the reader gives up after
            // timeOutInMillis. Any other state: nothing happens.
            if (state == WebSocketState.CREATED || state == WebSocketState.OPEN) {
                disconnect(1000, null, timeOutInMillis.toLong())
            }
        }
    }

    inner class SocketListener() : WebSocketAdapter() {

        /**
         * Maps camelCase fields to snake_case JSON in both directions, e.g. messageType to
         * message_type and qrCodeLink to qr_code_link.
         */
        private val gson: Gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()

        /**
         * Reads only message_type to choose a branch; invalid JSON, a non-object, or a missing or
         * unknown type yields null, which onTextMessage only logs.
         */
        private fun getMessageType(msg: String): MessageType? {
            return try {
                val envelope = gson.fromJson(msg, JsonObject::class.java)
                MessageType.fromString(envelope.get("message_type")?.asString.orEmpty())
            } catch (ex: Exception) {
                Logger.trace(tag, "getMessageType() failed to parse message type from $msg")
                null
            }
        }

        /**
         * A parse failure or an isValid() of false counts as a broken session: the error is
         * reported as NO_CONNECTION, the socket closes and the caller gets null.
         */
        private inline fun <reified T : DecodableMessage> decode(message: String): T? {
            return try {
                gson.fromJson(message, T::class.java).apply {
                    Logger.trace(tag, "decoded: $this")
                    // Gson can leave fields that are absent from the JSON null even when they are
                    // declared non-null, so each message checks itself.
                    if (this.isValid().not()) {
                        throw IOException()
                    }
                }
            } catch (ex: Exception) {
                Logger.trace(
                    tag,
                    "decode() failed to decode $message as ${T::class.qualifiedName}"
                )
                notifyError(drmLib.getError(FailCodes.NO_CONNECTION))
                null
            }
        }

        override fun onConnected(
            websocket: WebSocket,
            headers: Map<String, List<String>>
        ) {
            Logger.trace(tag, "onConnected() with headers = $headers")
            // The session starts by asking for a QR code; the server's replies arrive in
            // onTextMessage.
            websocket.sendText(gson.toJson(GetQRCodeMessage()))
        }

        override fun onDisconnected(
            websocket: WebSocket,
            serverCloseFrame: WebSocketFrame?,
            clientCloseFrame: WebSocketFrame?,
            closedByServer: Boolean
        ) {
            Logger.trace(tag, "onDisconnected(): closedByServer = $closedByServer")
            // Clearing under the lock means no later callback, even one on another thread, reaches
            // the listener.
            synchronized(listenerRef) {
                listenerRef.get()?.run { disconnected(drmLib.instance, closedByServer) }
                listenerRef.clear()
            }
        }

        override fun onError(websocket: WebSocket, cause: WebSocketException) {
            Logger.trace(tag, "onError(): message = ${cause.message}")
            // Any library-level error ends the session with the generic no-connection message.
            notifyError(drmLib.getError(FailCodes.NO_CONNECTION))
        }

        override fun onFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
            Logger.trace(tag, "onFrame(), frame = $frame")
        }

        override fun onFrameSent(websocket: WebSocket?, frame: WebSocketFrame?) {
            Logger.trace(tag, "onFrameSent(), frame = $frame")
        }

        override fun onStateChanged(websocket: WebSocket?, newState: WebSocketState?) {
            Logger.trace(tag, "onStateChanged(): state = $newState")
        }

        override fun onTextMessage(websocket: WebSocket, message: String) {
            Logger.trace(tag, "onTextMessage(): message = $message")
            // Types the client only sends (get_qr_code, auth_confirm) and a null type fall through
            // to the else branch.
            when (getMessageType(message)) {
                MessageType.QR_CODE_INFO -> {
                    decode<QRCodeInfoMessage>(message)?.run {
                        synchronized(listenerRef) {
                            listenerRef.get()?.run {
                                qrCodeReceived(
                                    drmLib.instance,
                                    QRCodeInfo(qrCodeLink, authCode, expireTime)
                                )
                            }
                        }
                    }
                }
                MessageType.TOKEN_INFO -> {
                    decode<TokenInfoMessage>(message)?.run {
                        try {
                            // loginShield signals failure by throwing DrmException; its code and
                            // message then go both to the listener and back to the server.
                            val response = drmLib.loginShield(token)
                            synchronized(listenerRef) {
                                listenerRef.get()?.run {
                                    authorized(drmLib.instance, response)
                                }
                            }
                            // The listener is told first, and the confirmation is queued before
                            // the close in finally, so it is sent ahead of the close frame.
                            val confirmMessage = AuthConfirmMessage(
                                success = true,
                                errors = listOf(DrmError(response.code, response.text, response.text))
                            )
                            connection?.sendText(gson.toJson(confirmMessage))
                        } catch (ex: DrmException) {
                            synchronized(listenerRef) {
                                listenerRef.get()?.run {
                                    errorReceived(
                                        drmLib.instance,
                                        UserMessage(ex.code, ex.message.orEmpty())
                                    )
                                }
                            }
                            val confirmMessage = AuthConfirmMessage(
                                success = false,
                                errors = listOf(DrmError(ex.code, ex.message.orEmpty(), ex.message.orEmpty()))
                            )
                            connection?.sendText(gson.toJson(confirmMessage))
                        } finally {
                            // Runs on both success and failure, so a decoded token message ends
                            // the session either way.
                            disconnect()
                        }
                    }
                }
                MessageType.ERROR -> {
                    decode<ErrorMessage>(message)?.run {
                        // An empty errors list passes validation but reports nothing; only the
                        // first entry reaches the listener.
                        if (errors.isNotEmpty()) {
                            notifyError(UserMessage(errors[0].code, errors[0].title))
                        }
                    }
                }
                else -> {
                    Logger.trace(tag, "onTextMessage(): event is not supported - $message")
                }
            }
        }

    }

}

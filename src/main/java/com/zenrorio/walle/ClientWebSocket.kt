/*
 * Runs a QR-code login handshake over a WebSocket: creating the class opens a socket to the server
 * address for its app type, and once the socket connects the listener sends a get_qr_code request.
 * Incoming text is routed by its message_type field: a QR code is passed to the middleware, a
 * token is exchanged for a login through DrmLibWrapper and answered with a confirmation, and an
 * error reply is reported. Listener errors, decode failures and send failures report an error and
 * call cancelShieldAuthorization. That call nulls connection, so later callbacks do nothing. The
 * instance number, app type and last received messages live in the companion object and are shared
 * by every ClientWebSocket.
 */
package com.zenrorio.walle

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import org.json.JSONObject

/**
 * The init block calls connect, so constructing an object starts connecting straight away.
 */
class ClientWebSocket(val instanceNumber: Long, val type: AppType){
    /**
     * A null value means no live session: every listener callback checks it, and connect uses it
     * to choose between building a new socket and reconnect.
     */
    var connection: WebSocket? = null
        private set
    init {
        connect()
    }

    /**
     * recreate copies the old socket's settings, headers and listeners, and connect then blocks
     * until the handshake ends. On failure the assignment never runs, so connection keeps the old
     * socket and MC_NO_CONNECTION is reported.
     */
    private fun reconnect(){
        try {
            connection = connection?.recreate()?.connect()
        } catch (e: Exception) {
            MiddlewareWrapper.errorReceived(instance, DrmLibWrapper.getError(instance, FailCodes.MC_NO_CONNECTION.value))
        }
    }

    /**
     * connection is set to null after the disconnect call, so listener callbacks arriving
     * afterwards find it null and report nothing; the middleware's shield listener is removed too.
     */
    fun cancelShieldAuthorization() {
        connection?.disconnect()
        connection = null
        MiddlewareWrapper.setShieldListener(null)
    }

    fun connect() {
        if (connection != null) {
            reconnect()
        } else {
            try {
                // These companion fields are shared, so they hold the values of whichever object
                // ran connect last, and every callback reports with that instance.
                appType = type.ordinal.toLong()
                instance = instanceNumber
                val factory = WebSocketFactory()
                // The URL is the server address looked up by appType, which is the ordinal of
                // type, followed by the fixed connect path.
                connection = factory.createSocket("${DrmLibWrapper.getServerAddress(appType)}/api/v1/ws/connect")
                connection?.addListener(SocketListener())
                connection?.addHeader("Accept-Language", Walle.toHeaderString(Walle.curLanguage))
                connection?.addHeader("X-aptp-code", Walle.toHeaderString(type))
                // Returns at once; success arrives in onConnected and failure in onConnectError.
                connection?.connectAsynchronously()
            } catch (e: Exception) {
                MiddlewareWrapper.errorReceived(instance, DrmLibWrapper.getError(instance, FailCodes.MC_NO_CONNECTION.value))
            }
        }
    }

    inner class SocketListener : WebSocketAdapter() {
        override fun onConnected(
            websocket: WebSocket,
            headers: Map<String, List<String>>
        ) {
            super.onConnected(websocket, headers)
            // Sending get_qr_code from here ensures the request is written only after the
            // handshake has completed.
            startShieldAuthorization()
            Logger.trace(TAG, "onConnected")
        }

        override fun onConnectError(websocket: WebSocket, cause: WebSocketException) {
            // A socket already torn down by cancelShieldAuthorization fails this check and reports
            // nothing.
            if (connection != null) {
                Logger.trace(TAG, "onConnectError -->" + cause.message)
                MiddlewareWrapper.errorReceived(instance,DrmLibWrapper.getError(instance,FailCodes.MC_NO_CONNECTION.value))
                cancelShieldAuthorization()
            }
        }


        override fun onDisconnected(
            websocket: WebSocket,
            serverCloseFrame: WebSocketFrame,
            clientCloseFrame: WebSocketFrame,
            closedByServer: Boolean
        ) {
            Logger.trace(TAG, "onDisconnected")
            // The null check skips a close started by cancelShieldAuthorization.
            if (connection != null) {
                MiddlewareWrapper.errorReceived(instance,DrmLibWrapper.getError(instance,FailCodes.MC_NO_CONNECTION.value))
            }

        }

        override fun onError(websocket: WebSocket, cause: WebSocketException) {
            if (connection != null) {
                Logger.trace(TAG, "onError -->" + cause.message)
                MiddlewareWrapper.errorReceived(instance,DrmLibWrapper.getError(instance,FailCodes.MC_NO_CONNECTION.value))
                cancelShieldAuthorization()
            }
        }


        override fun onPingFrame(websocket: WebSocket, frame: WebSocketFrame) {
            // The pong is sent only while the session is live; the adapter's own handler does
            // nothing.
            if (connection != null) {
                super.onPingFrame(websocket, frame)
                websocket.sendPong()
            }
        }

        override fun onTextMessage(websocket: WebSocket, message: String) {
            val gson = GsonBuilder().setFieldNamingPolicy(
                FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
            ).create()
            if (connection != null) {
                // An unknown type, or an empty string from getMessageType, matches no branch, and
                // the frame is only logged.
                when (getMessageType(message)) {
                    "qr_code_info" -> {
                        // decode has already reported and cancelled when it returns null, so
                        // nothing more happens here.
                        decode<QRCodeInfoMessage>(message)?.let {
                            qrCodeInfoMessage = it
                            MiddlewareWrapper.qrCodeReceived(instance, qrCodeInfoMessage)
                        }
                    }

                    "token_info" -> {
                        decode<TokenInfoMessage>(message)?.let {
                            tokenInfoMessage = it
                            // Both outcomes add exactly one Error to the shared authInfoMessage:
                            // on success its code and text come from the login result, on failure
                            // from the DrmException.
                            val error = Error()
                            try {
                                val message = DrmLibWrapper.loginShield(instance, tokenInfoMessage.token)
                                error.code = message.code
                                error.title = message.text
                                authInfoMessage.success = true
                                authInfoMessage.errors.add(error)
                                MiddlewareWrapper.authorized(instance, message)
                            } catch (e: DrmException) {
                                MiddlewareWrapper.errorReceived(instance, UserMessage(e.code, e.message.toString()))
                                authInfoMessage.success = false
                                error.code = e.code
                                error.title = e.message.toString()
                                authInfoMessage.errors.add(error)
                            } finally {
                                // sendText must run before cancelShieldAuthorization, because a
                                // null connection makes sendText do nothing; clearing errors last
                                // leaves the shared confirmation empty for the next login.
                                sendText(gson.toJson(authInfoMessage))
                                cancelShieldAuthorization()
                                authInfoMessage.errors.clear()
                            }
                        }
                    }

                    "error" -> {
                        decode<ErrorMessage>(message)?.let {
                            errorMessage = it
                            // Only the first entry is reported; an empty errors array reports
                            // nothing, but the session is still closed below.
                            if (errorMessage.errors.size != 0) MiddlewareWrapper.errorReceived(
                                instance, UserMessage(
                                    code = errorMessage.errors[0].code,
                                    text = errorMessage.errors[0].title
                                )
                            )
                        }
                        // This also runs after a failed decode that has already cancelled; with
                        // connection null, the disconnect call is skipped.
                        cancelShieldAuthorization()
                    }

                }
            }
            // Logs every frame, including frames ignored because the session was already
            // cancelled.
            Logger.trace(TAG, "Message --> $message")

        }

        fun getMessageType(msg: String): String {
            // Text that is not a JSON object makes this constructor throw, and the exception is
            // not caught here.
            val jsonObj = JSONObject(msg)
            return if (jsonObj.has("message_type")) {
                jsonObj.getString("message_type")
            } else {
                ""
            }
        }

        /**
         * Being inline with a reified T lets T::class.java name the requested message class. A
         * parse failure reports MC_NO_CONNECTION, closes the session and returns null.
         */
        inline fun <reified T : Any> decode(message: String): T? {
            val gson = GsonBuilder().setFieldNamingPolicy(
                FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
            ).create()
            return try {
                gson.fromJson(message, T::class.java)
            } catch (e: Exception) {
                MiddlewareWrapper.errorReceived(instance, DrmLibWrapper.getError(instance, FailCodes.MC_NO_CONNECTION.value))
                cancelShieldAuthorization()
                null
            }
        }

        override fun onUnexpectedError(websocket: WebSocket, cause: WebSocketException) {
            if (connection != null) {
                Logger.trace(TAG, "onUnexpectedError -->" + cause.message)
                MiddlewareWrapper.errorReceived(instance,DrmLibWrapper.getError(instance,FailCodes.MC_NO_CONNECTION.value))
                cancelShieldAuthorization()
            }
        }
    }

    /**
     * Does nothing while connection is null. A send exception reports MC_INTERNAL_ERROR, unlike
     * the connection failures, which use MC_NO_CONNECTION, and then closes the session.
     */
    fun sendText(text: String) {
        try {
            connection?.let { it.sendText(text) }
        } catch (e: Exception) {
            MiddlewareWrapper.errorReceived(instance, DrmLibWrapper.getError(instance, FailCodes.MC_INTERNAL_ERROR.value))
            cancelShieldAuthorization()
        }
    }

    fun startShieldAuthorization() {
        sendGetQrCodeMessageText()
    }

    fun sendGetQrCodeMessageText() {
        // LOWER_CASE_WITH_UNDERSCORES maps messageType to message_type, so the request serializes
        // as {"message_type":"get_qr_code"}.
        val gson = GsonBuilder().setFieldNamingPolicy(
            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
        ).create()
        val s = gson.toJson(getQRcodeMessage)
        sendText(s)
    }

    /**
     * These fields belong to the class, not to an object, so every ClientWebSocket and its
     * listener read and overwrite the same messages and ids.
     */
    companion object {
        private const val TAG = "Websocket"
        var getQRcodeMessage: GetQRcodeMessage = GetQRcodeMessage()
        var qrCodeInfoMessage: QRCodeInfoMessage = QRCodeInfoMessage()
        var tokenInfoMessage: TokenInfoMessage = TokenInfoMessage()
        var authInfoMessage: AuthConfirmMessage =  AuthConfirmMessage()
        var errorMessage: ErrorMessage = ErrorMessage()

         var instance: Long = 0

        var appType : Long = 0

    }
}

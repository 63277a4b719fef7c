/*
 * STAND-IN (not part of the app): the Esb payments socket (STOMP over a SockJS WebSocket at
 * `/tricolor-websocket/{server}/{session}/websocket?access_token=..`), served by OkHttp's
 * mockwebserver3 on 127.0.0.1, as the JDK server of LocalBackend cannot upgrade to a WebSocket.
 * The app finds it through the system property `app.esb.socket.url` (ServerSettings).
 * It answers CONNECT with CONNECTED, keeps SUBSCRIBE's topic, and answers a SEND to
 * `/app/tricolor-websocket/{dre}` on `/topic/payments/{dre}`: a Google order (or restore) of a product
 * of stubs/data/esb-socket.json is recorded and confirmed (a restore with the data's "restored" text),
 * an unknown product refused; an order of
 * offers by card, SBP or account (`sendOrder`) is paid by the payments of the given LocalBackend
 * (PaymentStandIn.payOrder, as the socket's user), and one paid later on its bank page is confirmed
 * on the same topic while the socket is open; DISCONNECT closes the socket.
 */
package stubs.esb

import java.io.File
import java.net.HttpURLConnection
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import stubs.backend.LocalBackend

class EsbSocketStandIn(dataDir: File = LocalBackend.defaultDataDir(), private val backend: LocalBackend? = null) {

    /** A recorded Google order: the DRE id of the topic, the user's token, product and purchase token. */
    data class Order(val dreId: String, val accessToken: String?, val productId: String, val purchaseToken: String)

    private val data = Json.parseToJsonElement(File(dataDir, "esb-socket.json").readText()).jsonObject
    private val products = data["products"]!!.jsonObject
    private val orders = mutableListOf<Order>()
    private val server = MockWebServer()

    /** The address the app's socket URL is built on. */
    val url: String get() = server.url("/").toString()

    @Synchronized fun orders(): List<Order> = orders.toList()

    fun start(): EsbSocketStandIn {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.url.pathSegments
                return if (path.size == 4 && path[0] == "tricolor-websocket" && path[3] == "websocket") {
                    MockResponse.Builder().webSocketUpgrade(Session(request.url.queryParameter("access_token"))).build()
                } else {
                    MockResponse.Builder().code(HttpURLConnection.HTTP_NOT_FOUND).build()
                }
            }
        }
        server.start()
        return this
    }

    fun stop() = server.close()

    /** One socket: its STOMP frames in SockJS arrays. */
    private inner class Session(val accessToken: String?) : WebSocketListener() {
        private val topics = mutableSetOf<String>()

        override fun onOpen(webSocket: WebSocket, response: Response) {
            webSocket.send("o")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Json.parseToJsonElement(text).jsonArray.forEach { frame(webSocket, it.jsonPrimitive.content) }
        }

        private fun frame(webSocket: WebSocket, text: String) {
            val head = text.substringBefore("\n\n").split('\n')
            val headers = head.drop(1).associate { it.substringBefore(':') to it.substringAfter(':') }
            val body = text.substringAfter("\n\n", "").substringBefore('\u0000')
            when (head[0]) {
                "CONNECT" -> send(webSocket, "CONNECTED", mapOf("version" to "1.1", "heart-beat" to "0,0"), null)
                "SUBSCRIBE" -> topics += headers["destination"].orEmpty()
                "SEND" -> order(webSocket, headers["destination"].orEmpty().substringAfterLast('/'), Json.parseToJsonElement(body).jsonObject)
                "DISCONNECT" -> webSocket.close(1000, null)
                else -> send(webSocket, "ERROR", mapOf("message" to "unknown-command"), null)
            }
        }

        private fun order(webSocket: WebSocket, dre: String, order: JsonObject) {
            val type = order.str("messageType")
            if (type == "sendOrder" && backend != null) return answer(webSocket, dre, backend.payments.payOrder(accessToken, order) { answer(webSocket, dre, it) })
            val bought = when (type) {
                "sendGoogleOrder" -> listOf((order.str("productId") ?: order.str("subscriptionId")) to order.str("token"))
                "sendGoogleRestorePurchases" -> order["subscriptions"]!!.jsonArray.map { it.jsonObject.str("subscriptionId") to it.jsonObject.str("token") }
                else -> return send(webSocket, "ERROR", mapOf("message" to "unknown-order"), null)
            }
            val known = bought.all { (product, token) -> product != null && token != null && products.containsKey(product) }
            if (known) synchronized(this@EsbSocketStandIn) { bought.forEach { orders += Order(dre, accessToken, it.first!!, it.second!!) } }
            val refused = data["unknownProduct"]!!.jsonObject
            val answer = buildJsonObject {
                put("messageType", if (type == "sendGoogleOrder") "getInAppConfirmation" else "getInAppRestoreConfirmation")
                put("messageId", order["messageId"]?.jsonPrimitive?.contentOrNull)
                if (type == "sendGoogleOrder") put("contentCode", order.str("contentCode"))
                put("status", if (known) "SUCCESS" else "ERROR")
                put("message", if (!known) refused.str("message") else if (type == "sendGoogleOrder") data.str("confirmed") else data.str("restored"))
                if (!known) put("errorCode", refused.str("errorCode"))
            }
            answer(webSocket, dre, answer)
        }

        private fun answer(webSocket: WebSocket, dre: String, answer: JsonObject) {
            val topic = "/topic/payments/$dre"
            if (topic in topics) send(webSocket, "MESSAGE", mapOf("destination" to topic, "subscription" to "sub-0"), answer.toString())
        }

        private fun send(webSocket: WebSocket, command: String, headers: Map<String, String>, body: String?) {
            val text = command + "\n" + headers.entries.joinToString("") { "${it.key}:${it.value}\n" } + "\n" + body.orEmpty() + "\u0000"
            webSocket.send("a" + JsonArray(listOf(JsonPrimitive(text))))
        }
    }

    private fun JsonObject.str(name: String): String? = this[name]?.jsonPrimitive?.contentOrNull
}

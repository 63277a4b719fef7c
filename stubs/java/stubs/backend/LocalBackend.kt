/*
 * STAND-IN (not part of the app): the local backend on 127.0.0.1 that the app talks to instead of
 * its real servers, whose addresses in the code are placeholders. One HTTP server (JDK's
 * com.sun.net.httpserver) with routes by path prefix; each stand-in registers its routes:
 * - ConfigManagerStandIn: the config manager of mobilecmlib (`/api/v2/...`), whose `start_params`
 *   point the app's backends (Mds, MobileApi, Esb) at this same server (`/mds/`, `/mobile-api/`,
 *   `/esb/`); the backends' routes are added by the stand-ins of the jobs that use them.
 * - ShieldStandIn: the Shield sign-in service of shieldauthlib (`/api/v1/shield/...`).
 * - ChannelsStandIn: channels, programme guide, favourite channels and live streams (`/mds/`, `/live/`).
 * - PaymentStandIn: the MobileApi payments (`/mobile-api/...`): balance, payment methods, promo codes.
 * - ProfileStandIn: the profile's Esb endpoints (FAQ, registration data, e-mail).
 * - ParentPinStandIn: the parental PIN (`/mds/api/v1/parent-pin/`).
 * - AdsStandIn: the players' ad server (`/ads/`: VAST documents and their media), each channel's
 *   advertisement info (`/mds/api/v1/channels/{id}/advertisement`) and its stream's SCTE-35 breaks.
 * - The app's connection checks (ConnectivityChecker): `GET /` stands for the public site the app
 *   asks to know it is online, `OPTIONS /mds/api/v1/` for the Mds availability check.
 * The app finds the server through the system property `app.cm.url` (ServerSettings).
 * Data files are read from stubs/data (or the directory given by `-Dstubs.data`).
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class LocalBackend(val dataDir: File = defaultDataDir(), port: Int = 0) {

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val routes = linkedMapOf<String, (Call) -> Unit>()

    /** Address of the running server, e.g. http://127.0.0.1:8790 */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** The Shield sign-in service, with the subscribers it knows (the profile's stand-in reads them). */
    val shield = ShieldStandIn(this)

    /** Push token and statistics endpoints (Esb PushApi, Mds StatApi). */
    val esbPush = EsbPushStandIn(this)

    /** Live TV: channels, programme guide, favourite channels, live streams. */
    val channels = ChannelsStandIn(this)

    /** The MobileApi payments, with the orders of offers that come over the Esb socket. */
    val payments = PaymentStandIn(this)

    /** The players' ad server, with the channels' advertisement info and stream ad breaks. */
    val ads = AdsStandIn(this)

    init {
        server.executor = Executors.newFixedThreadPool(4)
        server.createContext("/") { exchange -> dispatch(exchange) }
        // The connection checks: only these exact requests answer; any other path falls to 404.
        route("/") { call -> if (call.path == "/") call.respond(HttpURLConnection.HTTP_OK, "{}") else notFound(call) }
        route("/mds/api/v1/") { call -> if (call.path == "/mds/api/v1/" && call.method == "OPTIONS") call.respond(HttpURLConnection.HTTP_OK, "") else notFound(call) }
        ConfigManagerStandIn(this).register()
        shield.register()
        MdsContentStandIn(this).register()
        esbPush.register()
        channels.register()
        payments.register()
        ProfileStandIn(this).register()
        ParentPinStandIn(this).register()
        ads.register()
    }

    /** Adds the handler of every request whose path starts with [prefix] (longest prefix wins). */
    fun route(prefix: String, handler: (Call) -> Unit) {
        routes[prefix] = handler
    }

    fun start(): LocalBackend {
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
        (server.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    private fun dispatch(exchange: HttpExchange) {
        val call = Call(exchange)
        try {
            val path = exchange.requestURI.path
            val handler = routes.entries.filter { path.startsWith(it.key) }.maxByOrNull { it.key.length }?.value
            if (handler == null) notFound(call) else handler(call)
        } catch (e: Exception) {
            call.respond(HttpURLConnection.HTTP_INTERNAL_ERROR, """{"errors":[{"code":500,"title":"${e.toString().replace("\"", "'")}"}]}""")
        } finally {
            exchange.close()
        }
    }

    private fun notFound(call: Call) = call.respond(HttpURLConnection.HTTP_NOT_FOUND, """{"errors":[{"code":404,"title":"Not found: ${call.path}"}]}""")

    /** One request: its path, query parameters, headers and body, and the answer. */
    class Call(val exchange: HttpExchange) {
        val method: String get() = exchange.requestMethod
        val path: String get() = exchange.requestURI.path
        val query: Map<String, String> by lazy {
            (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                val i = it.indexOf('=')
                if (i < 0) decode(it) to "" else decode(it.substring(0, i)) to decode(it.substring(i + 1))
            }
        }
        val body: String by lazy { exchange.requestBody.readBytes().toString(Charsets.UTF_8) }

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

        fun respond(code: Int, json: String, contentType: String = "application/json; charset=utf-8") {
            val bytes = json.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.set("Content-Type", contentType)
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        }

        private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")
    }

    companion object {
        const val DEFAULT_PORT = 8790

        @JvmStatic
        fun defaultDataDir(): File = File(System.getProperty("stubs.data") ?: "stubs/data")

        /** Runs the server until the process ends: `LocalBackend [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toInt() ?: DEFAULT_PORT
            val backend = LocalBackend(port = port).start()
            println("local backend at ${backend.baseUrl} (data: ${backend.dataDir.absolutePath})")
            Thread.currentThread().join()
        }
    }
}

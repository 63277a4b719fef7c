/*
 * STAND-IN (not part of the app): the push and statistics endpoints of the app's backends, served
 * by LocalBackend and kept in memory for the life of the server:
 * - Esb PushApi (`/esb/api/v1/push/...`): POST devices {deviceUniqueId} registers an app
 *   installation; POST tokens {authToken, pushToken, platform} registers (or replaces) the push
 *   token of a device; POST notifications/activate {extMessageId, pushToken} records that a push
 *   was opened, for a registered token only.
 * - Mds StatApi (`OPTIONS /mds/api/v1/stat?...`): records the query parameters of each report.
 * A body that is not JSON or lacks a field is answered 400 with the backend's error list.
 */
package stubs.backend

import java.net.HttpURLConnection
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class EsbPushStandIn(private val backend: LocalBackend) {

    /** A registered push token: who registered it and on which platform. */
    data class Registration(val authToken: String, val pushToken: String, val platform: String)

    private val devices = linkedSetOf<String>()
    private val tokens = linkedMapOf<String, Registration>()
    private val activations = mutableListOf<Pair<String, String>>()
    private val stats = mutableListOf<Map<String, String>>()

    fun register() {
        backend.route("/esb/api/v1/push/devices") { call -> registerDevice(call) }
        backend.route("/esb/api/v1/push/tokens") { call -> registerToken(call) }
        backend.route("/esb/api/v1/push/notifications/activate") { call -> activate(call) }
        backend.route("/mds/api/v1/stat") { call -> stat(call) }
    }

    @Synchronized fun devices(): List<String> = devices.toList()

    /** The registered tokens, one per device (auth token), the latest registration kept. */
    @Synchronized fun tokens(): List<Registration> = tokens.values.toList()

    /** The opened pushes as (message id, push token). */
    @Synchronized fun activations(): List<Pair<String, String>> = activations.toList()

    @Synchronized fun stats(): List<Map<String, String>> = stats.toList()

    private fun registerDevice(call: LocalBackend.Call) {
        val body = fields(call, "deviceUniqueId") ?: return
        synchronized(this) { devices += body.getValue("deviceUniqueId") }
        call.respond(HttpURLConnection.HTTP_OK, "{}")
    }

    private fun registerToken(call: LocalBackend.Call) {
        val body = fields(call, "authToken", "pushToken", "platform") ?: return
        val registration = Registration(body.getValue("authToken"), body.getValue("pushToken"), body.getValue("platform"))
        synchronized(this) { tokens[registration.authToken] = registration }
        call.respond(HttpURLConnection.HTTP_OK, "{}")
    }

    private fun activate(call: LocalBackend.Call) {
        val body = fields(call, "extMessageId", "pushToken") ?: return
        val pushToken = body.getValue("pushToken")
        val known = synchronized(this) { tokens.values.any { it.pushToken == pushToken } }
        if (!known) {
            call.respond(HttpURLConnection.HTTP_NOT_FOUND, error(HttpURLConnection.HTTP_NOT_FOUND, "Unknown push token"))
            return
        }
        synchronized(this) { activations += body.getValue("extMessageId") to pushToken }
        call.respond(HttpURLConnection.HTTP_OK, "{}")
    }

    private fun stat(call: LocalBackend.Call) {
        if (call.method != "OPTIONS") {
            call.respond(HttpURLConnection.HTTP_BAD_METHOD, error(HttpURLConnection.HTTP_BAD_METHOD, "Method not allowed"))
            return
        }
        synchronized(this) { stats += call.query }
        call.respond(HttpURLConnection.HTTP_OK, "")
    }

    /** The named string fields of a POST body, or null after answering 400/405. */
    private fun fields(call: LocalBackend.Call, vararg names: String): Map<String, String>? {
        if (call.method != "POST") {
            call.respond(HttpURLConnection.HTTP_BAD_METHOD, error(HttpURLConnection.HTTP_BAD_METHOD, "Method not allowed"))
            return null
        }
        val json = runCatching { Json.parseToJsonElement(call.body).jsonObject }.getOrNull()
        val values = names.associateWith { name -> json?.get(name)?.let { runCatching { it.jsonPrimitive.content }.getOrNull() } }
        val missing = values.filterValues { it.isNullOrEmpty() }.keys
        if (json == null || missing.isNotEmpty()) {
            call.respond(HttpURLConnection.HTTP_BAD_REQUEST, error(HttpURLConnection.HTTP_BAD_REQUEST, "Missing ${missing.joinToString()}"))
            return null
        }
        return values.mapValues { it.value!! }
    }

    private fun error(code: Int, title: String) =
        JsonObject(mapOf("errors" to kotlinx.serialization.json.JsonArray(listOf(
            JsonObject(mapOf(
                "code" to kotlinx.serialization.json.JsonPrimitive(code),
                "title" to kotlinx.serialization.json.JsonPrimitive(title),
            )),
        )))).toString()
}

/*
 * STAND-IN (not part of the app): the Shield sign-in service that shieldauthlib's BssAuth talks to
 * (paths of shieldauthlib's BssPath), served by LocalBackend from stubs/data/shield.json:
 * - POST api/v1/shield/customers/search {login}: auth_available for a known subscriber,
 *   reg_available for another phone number (7 and ten digits), reg_not_available otherwise.
 * - POST api/v1/shield/devices/auth/code/request {login}: "sends" the subscriber's SMS code (the
 *   one in the data file) and answers its lifetime; unknown logins are refused.
 * - POST api/v1/shield/devices/auth/code/confirm {login, confirmCode}: checks the code asked for
 *   last; a right one issues a new token (AuthInfo), a wrong one is refused with the error list.
 * - POST api/v1/shield/devices/registration {phone|login, ...}, .../registration/code/confirm:
 *   the same code flow for a new subscriber, who is then known until the server stops.
 * - GET api/v1/shield/customers/info?token=: the subscriber of a valid token.
 * - DELETE api/v1/shield/customers?token=: ends the token and forgets the subscriber's device.
 * - Sign-in of another device by the code it shows (deviceCodes of the data file): the DRM
 *   library stand-in asks addDevice for the signed-in subscriber; a known code adds that device
 *   to the subscriber's devices once, any other code is refused.
 * - Sign-in by login and password (the DRM library stand-in's loginPass): only a subscriber of the
 *   data file with his password; it issues a token as the code sign-in does.
 * Refusals are answered as the service's error list {"errors":[{code,title}]} with HTTP 4xx.
 * Tokens live in memory; issuedTokens lets the DRM stand-in check a token it is given.
 */
package stubs.backend

import java.io.File
import java.net.HttpURLConnection
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class ShieldStandIn(private val backend: LocalBackend) {

    private val data: JsonObject =
        Json.parseToJsonElement(File(backend.dataDir, "shield.json").readText()).jsonObject

    /** Subscribers by login: those of the data file plus the ones registered since the start. */
    private val subscribers = ConcurrentHashMap<String, JsonObject>().apply {
        data["subscribers"]!!.jsonArray.forEach { val s = it.jsonObject; put(s.str("login")!!, s) }
    }

    init {
        pendingDeviceCodes.clear()
        data["deviceCodes"]?.jsonObject?.forEach { (code, device) -> pendingDeviceCodes[code] = device.jsonPrimitive.content }
        errorTexts.clear()
        passwords.clear()
        data["subscribers"]!!.jsonArray.forEach { val s = it.jsonObject; s.str("password")?.let { p -> passwords[s.str("login")!!] = p } }
        data["errors"]!!.jsonObject.forEach { (key, e) -> errorTexts[key] = e.jsonObject.str("code")!!.toInt() to e.jsonObject.str("title")!! }
    }

    /** The subscriber of [login], of the data file or registered since the start; null when unknown. */
    fun subscriber(login: String): JsonObject? = subscribers[login]

    /** The code last "sent" to a login. */
    private val pendingCodes = ConcurrentHashMap<String, String>()

    fun register() {
        backend.route("/api/v1/shield/customers/search") { call -> search(call) }
        backend.route("/api/v1/shield/devices/auth/code/request") { call -> requestCode(call) }
        backend.route("/api/v1/shield/devices/auth/code/confirm") { call -> confirmCode(call, register = false) }
        backend.route("/api/v1/shield/devices/registration") { call -> signUp(call) }
        backend.route("/api/v1/shield/devices/registration/code/confirm") { call -> confirmCode(call, register = true) }
        backend.route("/api/v1/shield/customers/info") { call -> info(call) }
        backend.route("/api/v1/shield/customers") { call -> if (call.method == "DELETE") delete(call) else refuse(call, HttpURLConnection.HTTP_NOT_FOUND, "badRequest") }
    }

    private fun body(call: LocalBackend.Call): JsonObject? =
        try { Json.parseToJsonElement(call.body).jsonObject } catch (e: Exception) { null }

    private fun refuse(call: LocalBackend.Call, status: Int, error: String) {
        val e = data["errors"]!!.jsonObject[error]!!.jsonObject
        call.respond(status, buildJsonObject {
            put("errors", buildJsonArray {
                add(buildJsonObject { put("code", e["code"]!!.jsonPrimitive.content.toInt()); put("title", e.str("title")) })
            })
        }.toString())
    }

    private fun search(call: LocalBackend.Call) {
        val login = body(call)?.str("login") ?: return refuse(call, HttpURLConnection.HTTP_BAD_REQUEST, "badRequest")
        val subscriber = subscribers[login]
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject {
            if (subscriber != null) {
                put("status", "auth_available")
                put("ids", buildJsonArray { add(buildJsonObject { put("guid", subscriber.str("guid")); put("id", subscriber.str("id")) }) })
            } else {
                put("status", if (login.matches(Regex("7\\d{10}"))) "reg_available" else "reg_not_available")
            }
        }.toString())
    }

    private fun sendCode(call: LocalBackend.Call, login: String, code: String) {
        pendingCodes[login] = code
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("expiredTime", data["codeLifetimeSeconds"]!!.jsonPrimitive.content.toInt()) }.toString())
    }

    private fun requestCode(call: LocalBackend.Call) {
        val login = body(call)?.str("login") ?: return refuse(call, HttpURLConnection.HTTP_BAD_REQUEST, "badRequest")
        val subscriber = subscribers[login] ?: return refuse(call, HttpURLConnection.HTTP_NOT_FOUND, "unknownSubscriber")
        sendCode(call, login, subscriber.str("smsCode")!!)
    }

    private fun signUp(call: LocalBackend.Call) {
        val body = body(call) ?: return refuse(call, HttpURLConnection.HTTP_BAD_REQUEST, "badRequest")
        val login = body.str("phone") ?: body.str("login") ?: return refuse(call, HttpURLConnection.HTTP_BAD_REQUEST, "badRequest")
        // A new subscriber gets the code of the first one in the data file (no real SMS here).
        val code = subscribers[login]?.str("smsCode") ?: data["subscribers"]!!.jsonArray.first().jsonObject.str("smsCode")!!
        subscribers.putIfAbsent(login, buildJsonObject {
            put("login", login); put("phone", body.str("phone")); put("email", body.str("email"))
            put("guid", UUID.randomUUID().toString()); put("id", (100300000 + subscribers.size).toString()); put("smsCode", code)
        })
        sendCode(call, login, code)
    }

    private fun confirmCode(call: LocalBackend.Call, register: Boolean) {
        val body = body(call) ?: return refuse(call, HttpURLConnection.HTTP_BAD_REQUEST, "badRequest")
        val login = body.str("login") ?: return refuse(call, HttpURLConnection.HTTP_BAD_REQUEST, "badRequest")
        if (!register && subscribers[login] == null) return refuse(call, HttpURLConnection.HTTP_NOT_FOUND, "unknownSubscriber")
        val expected = pendingCodes[login] ?: return refuse(call, HttpURLConnection.HTTP_CONFLICT, "noCodeRequested")
        if (body.str("confirmCode") != expected) return refuse(call, HttpURLConnection.HTTP_FORBIDDEN, "wrongCode")
        pendingCodes.remove(login)
        val token = UUID.randomUUID().toString().replace("-", "")
        issuedTokens[token] = login
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("token", token) }.toString())
    }

    private fun subscriberOf(call: LocalBackend.Call): Pair<String, JsonObject>? {
        val token = call.query["token"] ?: return null
        val login = issuedTokens[token] ?: return null
        return subscribers[login]?.let { token to it }
    }

    private fun info(call: LocalBackend.Call) {
        val (_, s) = subscriberOf(call) ?: return refuse(call, HttpURLConnection.HTTP_UNAUTHORIZED, "badToken")
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject {
            put("id", s.str("id")); put("phone", s.str("phone")); put("login", s.str("login")); put("email", s.str("email"))
        }.toString())
    }

    private fun delete(call: LocalBackend.Call) {
        val (token, _) = subscriberOf(call) ?: return refuse(call, HttpURLConnection.HTTP_UNAUTHORIZED, "badToken")
        issuedTokens.remove(token)
        call.respond(HttpURLConnection.HTTP_OK, "{}")
    }

    private fun JsonObject.str(key: String): String? =
        this[key]?.takeUnless { it is kotlinx.serialization.json.JsonNull }?.jsonPrimitive?.content

    companion object {
        /** Tokens issued by any running stand-in, with the login each one belongs to. */
        @JvmField
        val issuedTokens = ConcurrentHashMap<String, String>()

        /** Codes shown by devices waiting to be signed in, with the device each one names. */
        private val pendingDeviceCodes = ConcurrentHashMap<String, String>()

        /** Devices each subscriber signed in by code. */
        @JvmField
        val addedDevices = ConcurrentHashMap<String, MutableList<String>>()

        /** The password of each subscriber of the data file, by login. */
        private val passwords = ConcurrentHashMap<String, String>()

        /** A new token of [login] when [password] is his (see [issuedTokens]), else null. */
        @JvmStatic
        fun signInWithPassword(login: String, password: String): String? {
            if (passwords[login] != password) return null
            return UUID.randomUUID().toString().replace("-", "").also { issuedTokens[it] = login }
        }

        /** Error code and text of each refusal of the data file. */
        private val errorTexts = ConcurrentHashMap<String, Pair<Int, String>>()

        /**
         * Signs the device showing [code] into [login]'s account: the device's name, or null with
         * the refusal ([refusal]: code and text) when the code is not one a device shows.
         */
        @JvmStatic
        fun addDevice(login: String, code: String): String? {
            val device = pendingDeviceCodes.remove(code) ?: return null
            addedDevices.getOrPut(login) { mutableListOf() }.add(device)
            return device
        }

        @JvmStatic
        fun refusal(error: String): Pair<Int, String> = errorTexts[error]!!
    }
}

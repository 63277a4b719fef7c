/*
 * STAND-IN (not part of the app): the profile endpoints of the Esb backend (under the `/esb/` base
 * that the config manager hands out), served by LocalBackend from stubs/data/profile.json:
 *   GET cinema-api/tricolor/faq?system=NAME   the FAQ categories (title, faqBlocks of question and
 *                                             HTML answer) of that system; an unknown system has
 *                                             none, a request without system is answered 400.
 *   GET  cinema-api/tricolor/get-reg-data      (header Token: a token the Shield stand-in issued)
 *                                             the registration data (Data.MobilePhone, Email) of
 *                                             the token's subscriber (the Shield stand-in's: those
 *                                             of stubs/data/shield.json and the ones it registered).
 *   POST cinema-api/tricolor/update-abonent-info?channel=&email=   (header Token) sets that
 *                                             subscriber's e-mail (kept in memory); a text without
 *                                             "@" is answered 400.
 *   An unknown token is answered 401.
 */
package stubs.backend

import java.io.File
import java.net.HttpURLConnection
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ProfileStandIn(private val backend: LocalBackend) {

    private val data: JsonObject by lazy {
        Json.parseToJsonElement(File(backend.dataDir, "profile.json").readText()).jsonObject
    }

    fun register() {
        backend.route("/esb/cinema-api/tricolor/faq") { faq(it) }
        backend.route("/esb/cinema-api/tricolor/get-reg-data") { regData(it) }
        backend.route("/esb/cinema-api/tricolor/update-abonent-info") { updateEmail(it) }
    }

    private fun faq(call: LocalBackend.Call) {
        val system = call.query["system"]
        when {
            call.method != "GET" -> call.respond(HttpURLConnection.HTTP_BAD_METHOD, error(HttpURLConnection.HTTP_BAD_METHOD, "Method not allowed"))
            system.isNullOrEmpty() -> call.respond(HttpURLConnection.HTTP_BAD_REQUEST, error(HttpURLConnection.HTTP_BAD_REQUEST, "system is required"))
            else -> call.respond(HttpURLConnection.HTTP_OK, (data["faq"]!!.jsonObject[system] ?: JsonArray(emptyList())).toString())
        }
    }

    /** E-mails the subscribers set, by login. */
    private val emails = ConcurrentHashMap<String, String>()

    private fun loginOf(call: LocalBackend.Call): String? =
        call.header("Token")?.let { ShieldStandIn.issuedTokens[it] }?.takeIf { backend.shield.subscriber(it) != null }

    private fun regData(call: LocalBackend.Call) {
        val login = loginOf(call) ?: return call.respond(HttpURLConnection.HTTP_UNAUTHORIZED, error(HttpURLConnection.HTTP_UNAUTHORIZED, "Unknown token"))
        val s = backend.shield.subscriber(login)!!
        val email = emails[login] ?: s["email"]?.jsonPrimitive?.contentOrNull
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject {
            put("Data", buildJsonObject {
                put("MobilePhone", s["phone"]!!)
                if (email != null) put("Email", JsonPrimitive(email))
            })
        }.toString())
    }

    private fun updateEmail(call: LocalBackend.Call) {
        val login = loginOf(call) ?: return call.respond(HttpURLConnection.HTTP_UNAUTHORIZED, error(HttpURLConnection.HTTP_UNAUTHORIZED, "Unknown token"))
        val email = call.query["email"]
        if (call.method != "POST") return call.respond(HttpURLConnection.HTTP_BAD_METHOD, error(HttpURLConnection.HTTP_BAD_METHOD, "Method not allowed"))
        if (email == null || "@" !in email) return call.respond(HttpURLConnection.HTTP_BAD_REQUEST, error(HttpURLConnection.HTTP_BAD_REQUEST, "Invalid e-mail"))
        emails[login] = email
        call.respond(HttpURLConnection.HTTP_OK, "{}")
    }

    private fun error(code: Int, title: String) = """{"errors":[{"code":$code,"title":"$title"}]}"""
}

/*
 * STAND-IN (not part of the app): the parental PIN of the Mds backend (ParentPinApi), under
 * /mds/api/v1/parent-pin/, starting from stubs/data/parent-pin.json (the PIN set at start, the
 * "do not ask" flag and the error codes). State lives in memory from the server's start:
 *   GET  ""            {"is_set", "is_dont_ask"}
 *   POST set/          {"new_pin"}  sets the PIN (four digits, else error "invalid")
 *   POST check/        {"pin"}      200 for the PIN set; error "wrong" for another; "notSet" without one
 *   POST reset/                     removes the PIN ("notSet" without one)
 *   POST toggle-ask/   {"state"}    true: the PIN is not asked
 * Errors are answered 400 with {"errors":[{"code","title"}]}.
 */
package stubs.backend

import java.io.File
import java.net.HttpURLConnection
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ParentPinStandIn(private val backend: LocalBackend) {

    private val data: JsonObject by lazy {
        Json.parseToJsonElement(File(backend.dataDir, "parent-pin.json").readText()).jsonObject
    }

    private var pin: String? = null
    private var dontAsk = false
    private var loaded = false

    fun register() {
        backend.route("/mds/api/v1/parent-pin/") { handle(it) }
    }

    @Synchronized
    private fun handle(call: LocalBackend.Call) {
        if (!loaded) {
            pin = data["pin"]?.jsonPrimitive?.contentOrNull
            dontAsk = data["dontAsk"]?.jsonPrimitive?.booleanOrNull ?: false
            loaded = true
        }
        val body = if (call.method == "POST" && call.body.isNotBlank()) Json.parseToJsonElement(call.body).jsonObject else JsonObject(emptyMap())
        when (call.path.removePrefix("/mds/api/v1/parent-pin/").trimEnd('/')) {
            "" -> call.respond(HttpURLConnection.HTTP_OK, """{"is_set":${pin != null},"is_dont_ask":$dontAsk}""")
            "set" -> {
                val newPin = body["new_pin"]?.jsonPrimitive?.contentOrNull
                if (newPin == null || !newPin.matches(Regex("\\d{4}"))) error(call, "invalid")
                else { pin = newPin; call.respond(HttpURLConnection.HTTP_OK, "{}") }
            }
            "check" -> when (pin) {
                null -> error(call, "notSet")
                body["pin"]?.jsonPrimitive?.contentOrNull -> call.respond(HttpURLConnection.HTTP_OK, "{}")
                else -> error(call, "wrong")
            }
            "reset" -> if (pin == null) error(call, "notSet") else { pin = null; call.respond(HttpURLConnection.HTTP_OK, "{}") }
            "toggle-ask" -> { dontAsk = body["state"]?.jsonPrimitive?.booleanOrNull ?: false; call.respond(HttpURLConnection.HTTP_OK, "{}") }
            else -> call.respond(HttpURLConnection.HTTP_NOT_FOUND, """{"errors":[{"code":404,"title":"Not found"}]}""")
        }
    }

    private fun error(call: LocalBackend.Call, kind: String) {
        val e = data["errors"]!!.jsonObject[kind]!!.jsonObject
        call.respond(HttpURLConnection.HTTP_BAD_REQUEST, """{"errors":[{"code":${e["code"]},"title":${e["title"]}}]}""")
    }
}

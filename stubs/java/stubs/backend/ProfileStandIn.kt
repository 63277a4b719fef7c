/*
 * STAND-IN (not part of the app): the profile endpoints of the Esb backend (under the `/esb/` base
 * that the config manager hands out), served by LocalBackend from stubs/data/profile.json:
 *   GET cinema-api/tricolor/faq?system=NAME   the FAQ categories (title, faqBlocks of question and
 *                                             HTML answer) of that system; an unknown system has
 *                                             none, a request without system is answered 400.
 */
package stubs.backend

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

class ProfileStandIn(private val backend: LocalBackend) {

    private val data: JsonObject by lazy {
        Json.parseToJsonElement(File(backend.dataDir, "profile.json").readText()).jsonObject
    }

    fun register() {
        backend.route("/esb/cinema-api/tricolor/faq") { faq(it) }
    }

    private fun faq(call: LocalBackend.Call) {
        val system = call.query["system"]
        when {
            call.method != "GET" -> call.respond(405, error(405, "Method not allowed"))
            system.isNullOrEmpty() -> call.respond(400, error(400, "system is required"))
            else -> call.respond(200, (data["faq"]!!.jsonObject[system] ?: JsonArray(emptyList())).toString())
        }
    }

    private fun error(code: Int, title: String) = """{"errors":[{"code":$code,"title":"$title"}]}"""
}

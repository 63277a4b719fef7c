/*
 * STAND-IN (not part of the app): the config manager that mobilecmlib's CmLib asks at start,
 * served by LocalBackend from stubs/data/config-manager.json:
 * - GET /api/v2/config_params/operators (partner_code, source_code, tags_list, codes_list,
 *   device_type): the operator's parameters that carry one of the tags / codes asked for and fit the
 *   device type; `${base}` in a value becomes the local server's address.
 * - GET /api/v2/message/codes (partner_code): the operator's numeric error texts.
 * An unknown operator or a missing partner_code is answered with the config manager's error list.
 */
package stubs.backend

import java.io.File
import java.net.HttpURLConnection
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class ConfigManagerStandIn(private val backend: LocalBackend) {

    private val file = File(backend.dataDir, "config-manager.json")

    fun register() {
        backend.route("/api/v2/config_params/operators") { call -> configParams(call) }
        backend.route("/api/v2/message/codes") { call -> numericMessages(call) }
    }

    private fun operator(call: LocalBackend.Call): JsonObject? {
        val code = call.query["partner_code"]
        if (code.isNullOrBlank()) {
            call.respond(HttpURLConnection.HTTP_BAD_REQUEST, error(50104, "partner_code is required"))
            return null
        }
        val operators = Json.parseToJsonElement(file.readText()).jsonObject["operators"]!!.jsonObject
        val operator = operators[code]?.jsonObject
        if (operator == null) call.respond(HttpURLConnection.HTTP_NOT_FOUND, error(40401, "Unknown operator '$code'"))
        return operator
    }

    private fun configParams(call: LocalBackend.Call) {
        val operator = operator(call) ?: return
        val tags = call.query["tags_list"]?.split(',')?.filter { it.isNotEmpty() }
        val codes = call.query["codes_list"]?.split(',')?.filter { it.isNotEmpty() }
        val device = call.query["device_type"]
        val params = operator["config_params"]!!.jsonArray.map { it.jsonObject }.filter { param ->
            val paramTags = param["param_template_tags"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
            val paramDevice = param["device_type"]?.jsonPrimitive?.content
            (tags == null || paramTags.any { it in tags }) &&
                (codes == null || param["template_param_code"]!!.jsonPrimitive.content in codes) &&
                (device == null || paramDevice == null || paramDevice == device)
        }.map { param ->
            JsonObject(param + ("value" to kotlinx.serialization.json.JsonPrimitive(
                param["value"]!!.jsonPrimitive.content.replace("\${base}", backend.baseUrl))))
        }
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("config_params", JsonArray(params)) }.toString())
    }

    private fun numericMessages(call: LocalBackend.Call) {
        val code = call.query["partner_code"] ?: ""
        val operator = operator(call) ?: return
        val texts = operator["numeric_messages"]?.jsonArray ?: JsonArray(emptyList())
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject {
            put("items", buildJsonArray {
                add(buildJsonObject { put("operator_code", code); put("texts", texts) })
            })
        }.toString())
    }

    private fun error(code: Int, title: String) =
        buildJsonObject { put("errors", buildJsonArray { add(buildJsonObject { put("code", code); put("title", title) }) }) }.toString()
}

/*
 * Holds an extension id with optional JSON params. It writes them to a JSON object under the keys
 * id and params, and offers a cached hash and a match check on both fields.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.JSONSerializable
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

/**
 * Data for extension.
 */
class ExtensionData(
    /**
     * Id of extension.
     */
    val id: String,
    /**
     * Extension params.
     */
    val params: JSONObject?,
) : JSONSerializable,
    Hashable {
    /**
     * Null until hash() first runs; after that, hash() returns this stored value without
     * recomputing it.
     */
    @JvmField
    var hashCode: Int? = null

    override fun hash(): Int {
        hashCode?.let { return it }
        // Int addition wraps on overflow, so a large sum still gives a usable hash.
        val hash = ExtensionData::class.hashCode() + id.hashCode() + (params?.hashCode() ?: 0)
        hashCode = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        // Resolves the built-in serializer; the JSON is written directly below.
        getBuiltInParserComponent().b3.value
        val context: ParsingContext = getBuiltInParsingContext()
        val json = JSONObject()
        JsonPropertyParser.write(context, json, "id", id)
        JsonPropertyParser.write(context, json, "params", params)
        return json
    }

    fun matches(other: ExtensionData?): Boolean {
        if (other == null) return false
        return id == other.id && params == other.params
    }
}

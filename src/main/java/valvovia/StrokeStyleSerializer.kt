/*
 * Converts between JSON objects and stroke styles by the "type" string: "solid" maps to cw3 and
 * "dashed" to bw3. Any other type is resolved as a template, and a tw3 template is turned into a
 * style through H7; anything else fails with a type mismatch.
 */
package valvovia

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class StrokeStyleSerializer(
    private val components: do6,
) : Serializer<JSONObject, dw3>,
    Deserializer<JSONObject, dw3> {

    /**
     * Only the "type" key is written, so a solid style becomes {"type":"solid"} whatever the style
     * holds.
     */
    fun writeStyle(context: ParsingContext, style: dw3): JSONObject {
        return when (style) {
            is cw3 -> {
                // initializes the lazily created serializer of this style
                components.C7.value
                JSONObject().apply {
                    JsonPropertyParser.write(context, this, "type", "solid")
                }
            }

            is bw3 -> {
                // initializes the lazily created serializer of this style
                components.z7.value
                JSONObject().apply {
                    JsonPropertyParser.write(context, this, "type", "dashed")
                }
            }
        }
    }

    override fun deserialize(context: ParsingContext, data: JSONObject): dw3 {
        val type = JsonPropertyParser.readString(context, data, "type")
        // The when has no else branch, so an unmatched type falls through to the template lookup
        // below.
        when (type) {
            "solid" -> {
                components.C7.value
                return cw3(mw3())
            }

            "dashed" -> {
                components.z7.value
                return bw3(ew3())
            }
        }
        val orThrow = context.templates.getOrThrow(type, data)
        (orThrow as? tw3)?.let {
            return components.H7.value.a(it)
        }
        // The exception names data, "type" and the value that was read.
        throw typeMismatch(data, "type", type)
    }

    override fun serialize(context: ParsingContext, value: dw3): JSONObject {
        // Both serialize and writeStyle produce the same output.
        return writeStyle(context, value)
    }
}

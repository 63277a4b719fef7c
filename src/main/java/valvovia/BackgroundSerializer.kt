/*
 * Converts Background values to and from JSON by dispatching on the value's subtype or on the
 * object's "type" field. Each concrete shape is handed to a lazily provided parser from the
 * holder. Type names other than "solid" and "cloud" are treated as template names and resolved
 * through the template resolver.
 */
package valvovia

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONException
import org.json.JSONObject

class BackgroundSerializer(val providers: ComponentHolder2) : Serializer<JSONObject, Background>, Deserializer<JSONObject, Background> {

    override fun serialize(context: ParsingContext, value: Background): JSONObject {
        return when (value) {
            is SolidBackground -> providers.solidBackgroundParser.value.toJson(context, value.data)
            is CloudBackground -> providers.cloudBackgroundParser.value.toJson(context, value.data)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, data: JSONObject): Background {
        val type = JsonPropertyParser.readString(context, data, "type")

        return when (type) {
            "solid" -> {
                val backgroundTemplate = providers.solidBackgroundParser.value.parse(context, data)
                SolidBackground(backgroundTemplate)
            }
            "cloud" -> {
                val backgroundTemplate = providers.cloudBackgroundParser.value.parse(context, data)
                CloudBackground(backgroundTemplate)
            }
            else -> {
                // Any other type string is looked up in the context's templates, and getOrThrow
                // fails for an unknown name; a template that is found but is not a
                // BackgroundTemplate is reported as a type mismatch on "type".
                val resolver = context.templates.getOrThrow(type, data)
                val template = resolver as? BackgroundTemplate ?: throw typeMismatch(data, "type", type)
                providers.backgroundTemplateResolver.value.resolve(context, template, data)
            }
        }
    }
}

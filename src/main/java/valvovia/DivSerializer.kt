/*
 * Converts a position value between JSON and model form, in both directions. Serializing picks the
 * parser from the value's subtype. Deserializing reads the "type" field: "fixed" and "relative" go
 * to their parsers, and any other type is looked up among the parsing context's templates and
 * resolved through the provider.
 */
package valvovia

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONException
import org.json.JSONObject

class DivSerializer(@JvmField val provider: ComponentHolder2) : Serializer, Deserializer {

    fun serializeValue(data: ParsingContext, src: PositionValue): JSONObject? {
        return when (src) {
            is FixedPosition -> {
                // The provider's value is read for its effect and discarded before the static
                // parser runs. The relative and deserialize branches do the same.
                provider.fixedPositionParser.value
                FixedPositionParser.serialize(data, src.value)
            }
            is RelativePosition -> {
                provider.relativePositionParser.value
                RelativePositionParser.serialize(data, src.value)
            }
            else -> {
                throw NoWhenBranchMatchedException()
                null
            }
        }
    }

    /**
     * A value that is not a PositionValue fails the cast with ClassCastException.
     */
    override fun serialize(context: ParsingContext, value: Any): Any? {
        return serializeValue(context, value as PositionValue)
    }

    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, data: Any): Any {
        val json = data as JSONObject
        val type = JsonPropertyParser.readString(context, json, "type")
        val fixedType = type == "fixed"
        val value: PositionValue =
            if (fixedType) {
                provider.fixedPositionParser.value
                FixedPosition(
                    FixedPositionParser.deserialize(context, json)
                )
            } else {
                if (type == "relative") {
                    provider.relativePositionParser.value
                    RelativePosition(RelativePositionParser.deserialize(context, json))
                } else {
                    // Unknown type names are resolved as templates. A template that is not a
                    // PositionTemplate is reported as a type mismatch on the "type" field.
                    val template = context.templates.getOrThrow(type, json)
                    val positionTemplate = (template as? PositionTemplate)
                        ?: throw typeMismatch(json, "type", type)
                    (provider.positionTemplateResolver.value).resolve(context, positionTemplate, json)
                }
            }
        return value
    }

}

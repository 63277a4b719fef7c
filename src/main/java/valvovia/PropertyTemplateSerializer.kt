/*
 * Converts property templates to and from JSON, in either the fixed or the relative form.
 * Serialization picks the matching serializer from the holder by the template's kind.
 * Deserialization reads the "type" field. If a template is already registered in the context under
 * that name, the registered template becomes the parent. Its kind then decides the form, and its
 * inner value is handed on so the new template can inherit from it.
 */
package valvovia

import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.NUMBER_TO_DOUBLE
import com.yandex.div.internal.parser.TYPE_HELPER_DOUBLE
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.restrictPropertyOverride
import org.json.JSONException
import org.json.JSONObject

class PropertyTemplateSerializer(val holder: TemplateHolder) :
    Serializer<ParsingContext, PropertyTemplate>, Deserializer<ParsingContext, PropertyTemplate> {

    fun serializeTemplate(context: ParsingContext, value: PropertyTemplate): JSONObject =
        when (value) {
            is FixedPropertyTemplate ->
                holder.fixedPropertySerializer.value.serializeTemplate(context, value.value)
            is RelativePropertyTemplate ->
                holder.relativePropertySerializer.value.serializeTemplate(context, value.value)
        }

    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, data: JSONObject): PropertyTemplate {
        var type = JsonPropertyParser.readString(context, data, "type")
        val parent = context.templates.get(type) as? PropertyTemplate
        // A parent template decides the type by its own kind.
        if (parent != null) {
            // Deriving the type from the parent keeps the later casts consistent: a fixed parent
            // always leads into the fixed branch, so its value really is a FixedValueTemplate.
            type = when (parent) {
                is FixedPropertyTemplate -> "fixed"
                is RelativePropertyTemplate -> "relative"
            }
        }
        return when (type) {
            "fixed" -> {
                val fixedParser = holder.fixedPropertySerializer.value
                val parentValue = when (parent) {
                    is FixedPropertyTemplate -> parent.value
                    is RelativePropertyTemplate -> parent.value
                    // With no parent the cast yields null and nothing is inherited; for example
                    // {"type":"fixed"} is parsed from data alone.
                    null -> null
                }
                FixedPropertyTemplate(
                    fixedParser.deserializeTemplate(context, parentValue as FixedValueTemplate?, data)
                )
            }
            "relative" -> {
                val parentValue = when (parent) {
                    is FixedPropertyTemplate -> parent.value
                    is RelativePropertyTemplate -> parent.value
                    null -> null
                }
                val relativeParent = parentValue as RelativeValueTemplate?
                val allowPropertyOverride = context.allowPropertyOverride
                // Reads "value" as a double that may also be an expression. Numbers are converted
                // with NUMBER_TO_DOUBLE, and the parent's field is passed in so the result can
                // inherit it when data lacks the value.
                val field = JsonFieldParser.readFieldWithExpression(
                    context.restrictPropertyOverride(),
                    data,
                    "value",
                    TYPE_HELPER_DOUBLE,
                    allowPropertyOverride,
                    relativeParent?.value,
                    NUMBER_TO_DOUBLE
                )
                // The relative form is parsed inline rather than through a separate serializer,
                // unlike the fixed one.
                RelativePropertyTemplate(RelativeValueTemplate(field))
            }
            else -> throw typeMismatch(data, "type", type)
        }
    }

    override fun serialize(context: ParsingContext, value: PropertyTemplate): JSONObject =
        serializeTemplate(context, value)
}

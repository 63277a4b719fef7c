/*
 * Converts SizeTemplate between JSON and its fixed and relative forms, passing each form to the
 * lazily created parser held by templateProvider. On deserialization the "type" field is also used
 * as a key for a parent template in the context. When that template exists, its form decides which
 * parser runs, and its inner value is passed as the parent for inheritance.
 */
package valvovia

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONException
import org.json.JSONObject

class SizeSerializer(
    val templateProvider: ComponentHolder2,
) : Serializer<JSONObject, SizeTemplate>, Deserializer<JSONObject, SizeTemplate> {

    fun serializeValue(
        context: ParsingContext,
        value: SizeTemplate
    ): JSONObject {
        return when (value) {
            is SizeTemplateFixed -> {
                val component = templateProvider.fixedSizeParser.value
                component.serialize(context, value.value)
            }

            is SizeTemplateRelative -> {
                val component = templateProvider.relativeSizeParser.value
                component.serialize(context, value.value)
            }
        }
    }

    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, data: JSONObject): SizeTemplate {
        val type = JsonPropertyParser.readString(context, data, "type")
        // The type string doubles as the name of a parent template; a missing entry or one that is
        // not a SizeTemplate gives null.
        val template = context.templates.get(type) as? SizeTemplate

        // A known parent template decides the type over the one read from JSON
        val templateType = when (template) {
            is SizeTemplateFixed -> "fixed"
            is SizeTemplateRelative -> "relative"
            // Without a parent template, the JSON type string itself chooses the branch.
            null -> type
        }

        return when (templateType) {
            "fixed" -> {
                val component = templateProvider.fixedSizeParser.value
                // Because templateType follows the template's form, this cast only ever receives a
                // FixedSizeTemplate or null.
                val parentTemplate = when (template) {
                    is SizeTemplateFixed -> template.value
                    is SizeTemplateRelative -> template.value
                    null -> null
                } as FixedSizeTemplate?
                SizeTemplateFixed(component.deserialize(context, parentTemplate, data))
            }

            "relative" -> {
                val component = templateProvider.relativeSizeParser.value
                val parentTemplate = when (template) {
                    is SizeTemplateFixed -> template.value
                    is SizeTemplateRelative -> template.value
                    null -> null
                } as RelativeSizeTemplate?
                SizeTemplateRelative(component.deserialize(context, parentTemplate, data))
            }

            else -> throw typeMismatch(data, "type", templateType)
        }
    }

    override fun serialize(context: ParsingContext, value: SizeTemplate): JSONObject {
        // Both the interface method and the public helper produce the same output.
        return serializeValue(context, value)
    }
}

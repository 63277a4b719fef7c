/*
 * Converts InfinityFixedTemplate values to and from JSON. Serializing writes either a bare type
 * object or the Fixed payload through the fixed parser. Deserializing first checks whether the
 * type text names a template registered in the context. If so, that template's variant decides the
 * branch, and a Fixed parent's value becomes the base for reading.
 */
package valvovia

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONException
import org.json.JSONObject

/**
 * Serializer for [InfinityFixedTemplate], choosing the variant by its "type" property.
 */
internal class InfinityFixedSerializer(
    val components: ComponentHolder2,
) : Serializer<JSONObject, InfinityFixedTemplate>, Deserializer<JSONObject, InfinityFixedTemplate> {

    override fun serialize(context: ParsingContext, value: InfinityFixedTemplate): JSONObject =
        serializeShape(context, value)

    /**
     * An Infinity value becomes a type-only object, while a Fixed value delegates entirely to
     * fixedTemplateParser.
     */
    internal fun serializeShape(context: ParsingContext, value: InfinityFixedTemplate): JSONObject {
        return when (value) {
            is InfinityFixedTemplate.Infinity -> {
                components.infinityTemplateParser.value
                // an infinity template has no properties besides its type
                JSONObject().apply {
                    // Writing only the type is enough for deserialize to rebuild an empty
                    // Infinity.
                    JsonPropertyParser.write(context, this, "type", "infinity")
                }
            }

            is InfinityFixedTemplate.Fixed -> components.fixedTemplateParser.value.write(context, value.value)
        }
    }

    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, data: JSONObject): InfinityFixedTemplate {
        val typeText: String = JsonPropertyParser.readString(context, data, "type")
        // The lookup is null when nothing is registered under this text or when the registered
        // template is of another kind.
        val infinityTemplate = context.templates.get(typeText) as? InfinityFixedTemplate
        // Example: a type of "myFixed" registered as a Fixed template resolves to "fixed". A plain
        // "fixed" with nothing registered under it stays "fixed" with no base.
        val type = when (infinityTemplate) {
            is InfinityFixedTemplate.Infinity -> "infinity"
            is InfinityFixedTemplate.Fixed -> "fixed"
            null -> typeText
        }
        return when (type) {
            "infinity" -> {
                components.infinityTemplateParser.value
                val base = infinityTemplate?.let {
                    when (it) {
                        is InfinityFixedTemplate.Infinity -> it.value
                        is InfinityFixedTemplate.Fixed -> it.value
                    }
                } as InfinityValue?
                // nothing is taken over from the parent, the template has no properties
                InfinityFixedTemplate.Infinity(InfinityValue())
            }
            "fixed" -> {
                val template = components.fixedTemplateParser.value
                val base = infinityTemplate?.let {
                    when (it) {
                        is InfinityFixedTemplate.Infinity -> it.value
                        is InfinityFixedTemplate.Fixed -> it.value
                    }
                }
                // base is the registered parent's FixedValue, letting the parser take over its
                // properties; it is null for a literal type.
                InfinityFixedTemplate.Fixed(template.read(context, base as FixedValue?, data))
            }
            else -> {
                // Example: an unregistered type such as "circle" ends here with a type mismatch
                // error.
                throw typeMismatch(data, "type", type)
            }
        }
    }

}

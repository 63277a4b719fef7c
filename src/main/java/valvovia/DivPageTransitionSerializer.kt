/*
 * Converts page transition templates to and from JSON through one of two parsers, slide or
 * overlap, taken from the holder on each call. On write, the variant picks the parser. On read, a
 * named template found in the context overrides the "type" key. When a template is found, its
 * inner value goes to the parser as the parent for the data, and the parsed result is wrapped back
 * in the matching variant.
 */
package valvovia

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONException
import org.json.JSONObject

public class DivPageTransitionSerializer(
    private val component: TemplateHolder,
) : Serializer<PageTransformationTemplate, JSONObject>, Deserializer<JSONObject, PageTransformationTemplate> {

    public override fun serialize(
        context: ParsingContext,
        value: PageTransformationTemplate,
    ): JSONObject {
        // The when has no else branch, so it must cover every variant. Adding a variant stops this
        // from compiling until a branch is added for it.
        return when (value) {
            is SlideTemplateVariant -> {
                val slideSerializer: SlideTransformationTemplateParser = component.slideTemplateParser.value
                slideSerializer.serialize(context, value.value)
            }
            is OverlapTemplateVariant -> {
                val overlapSerializer: OverlapTransformationTemplateParser = component.overlapTemplateParser.value
                overlapSerializer.serialize(context, value.value)
            }
        }
    }

    @Throws(JSONException::class)
    public override fun deserialize(
        context: ParsingContext,
        data: JSONObject,
    ): PageTransformationTemplate {
        // The same "type" string is the lookup key into context.templates, so a value like "slide"
        // or a named template id is resolved here.
        val type = JsonPropertyParser.readString(context, data, "type")
        val template = context.templates.get(type) as? PageTransformationTemplate
        // A known template decides the type over the one read from the data.
        val typeOfTemplate: String = when (template) {
            is SlideTemplateVariant -> "slide"
            is OverlapTemplateVariant -> "overlap"
            null -> type
        }
        return if (typeOfTemplate == "slide") {
            val slideDeserializer: SlideTransformationTemplateParser = component.slideTemplateParser.value
            // A found template already set typeOfTemplate, so here it is a slide variant or null.
            // Null means no parent template is passed to the parser.
            val slideTemplate = when (template) {
                is SlideTemplateVariant -> template.value
                is OverlapTemplateVariant -> template.value
                null -> null
            } as SlideTransformationTemplate?
            val result = slideDeserializer.deserialize(context, slideTemplate, data)
            SlideTemplateVariant(result)
        } else if (typeOfTemplate == "overlap") {
            val overlapDeserializer: OverlapTransformationTemplateParser = component.overlapTemplateParser.value
            // As with the slide branch, a found template here is an overlap variant, and null
            // means the data is parsed with no parent.
            val overlapTemplate = when (template) {
                is SlideTemplateVariant -> template.value
                is OverlapTemplateVariant -> template.value
                null -> null
            } as OverlapTransformationTemplate?
            val result = overlapDeserializer.deserialize(context, overlapTemplate, data)
            OverlapTemplateVariant(result)
        } else {
            // Any other value, e.g. "fade" with no template under that name, ends in a type
            // mismatch error for the "type" key.
            throw typeMismatch(data, "type", typeOfTemplate)
        }
    }
}

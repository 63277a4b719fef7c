/*
 * Converts SlideOverlapItem values to and from JSON. The "type" field selects a lazily held parser
 * for "slide" or "overlap", and the parsed value is wrapped in the matching item class. Any other
 * type name is looked up as a template in the parsing context and resolved through the template
 * resolver. Serialization picks the parser from the item's subclass.
 */
package valvovia

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class SlideOverlapSerializer(
    val providers: ComponentHolder2,
): Serializer<JSONObject, SlideOverlapItem>, Deserializer<JSONObject, SlideOverlapItem> {

    override fun serialize(context: ParsingContext, value: SlideOverlapItem): JSONObject = serializeItem(context, value)

    override fun deserialize(context: ParsingContext, value: JSONObject): SlideOverlapItem = when (val type = JsonPropertyParser.readString(context, value, "type")) {
        "slide" -> SlideItem(providers.slideParser.value.parse(context, value))
        "overlap" -> OverlapItem(providers.overlapParser.value.parse(context, value))
        else -> when (val template = context.templates.getOrThrow(type, value)) {
            is SlideOverlapTemplate -> providers.templateResolver.value.resolve(context, template, value)
            else -> throw typeMismatch(value, "type", type)
        }
    }

    fun serializeItem(context: ParsingContext, value: SlideOverlapItem): JSONObject {
        // Only SlideItem and OverlapItem are handled; any other subclass throws
        // NoWhenBranchMatchedException.
        return when (value) {
            is SlideItem -> providers.slideParser.value.toJson(context, value.b)
            is OverlapItem -> providers.overlapParser.value.toJson(context, value.b)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

/*
 * Converts drawable values to and from JSON. Shape drawables go through the shape drawable parser,
 * and every other type is resolved from registered component templates.
 */
package valvovia

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONException
import org.json.JSONObject

class DrawableJsonConverter(@JvmField val divComponents: ComponentHolder2) :
    Serializer<JSONObject, DrawableValue>, Deserializer<JSONObject, DrawableValue> {

    /**
     * Only ResolvedTemplate values can be written; any other DrawableValue throws
     * NoWhenBranchMatchedException.
     */
    fun serializeDrawable(context: ParsingContext, value: DrawableValue): JSONObject? = when (value) {
        is ResolvedTemplate -> (divComponents.shapeDrawableParser.value as ShapeDrawableParser).serialize(context, value.value)
        else -> {
            throw NoWhenBranchMatchedException()
            null
        }
    }

    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, data: JSONObject): DrawableValue {
        val type = JsonPropertyParser.readString(context, data, "type")
        return if (type == "shape_drawable") {
            ResolvedTemplate((divComponents.shapeDrawableParser.value as ShapeDrawableParser).deserialize(context, data))
        } else {
            // Any other type must name a registered template or getOrThrow fails. A template that
            // is not a ComponentTemplate is reported as a type mismatch on the type field.
            val template = context.templates.getOrThrow(type, data)
            if (template !is ComponentTemplate) {
                throw typeMismatch(data, "type", type)
            }
            (divComponents.drawableTemplateResolver.value as ComponentTemplateResolver).resolve(context, template, data)
        }
    }

    override fun serialize(context: ParsingContext, value: DrawableValue): JSONObject = serializeDrawable(context, value)!!
}

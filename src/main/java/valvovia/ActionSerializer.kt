/*
 * Converts change entities to and from JSON by dispatching on a "type" string. Deserialize reads
 * that string and hands "set" and "change_bounds" objects to parsers taken from the component
 * holder. Any other name is looked up as a template, which must be a ChangeEntityTemplate before
 * the resolver expands it. serializeAction is the reverse path: it picks the serializer from the
 * entity's subclass, and serialize only delegates to it.
 */
package valvovia

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONException
import org.json.JSONObject

class ActionSerializer(val component: ComponentHolder2) : Serializer<JSONObject, ChangeEntity>, Deserializer<JSONObject, ChangeEntity> {

    override fun serialize(context: ParsingContext, value: ChangeEntity): JSONObject {
        return serializeAction(context, value)
    }

    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, value: JSONObject): ChangeEntity {
        // The two built-in names are checked before templates, so a template named "set" or
        // "change_bounds" is never consulted.
        val type = JsonPropertyParser.readString(context, value, "type")
        if (type == "set") {
            val setValue = (component.setChangeParser.value as SetChangeParser).parse(context, value)
            return SetChangeEntity(setValue)
        }
        if (type == "change_bounds") {
            val changeBoundsValue = (component.changeBoundsSerializer.value as ChangeBoundsJsonSerializer).parse(context, value)
            return BoundsChangeEntity(changeBoundsValue)
        }
        // Any other type must resolve to a template of the expected kind
        val template = context.templates.getOrThrow(type, value)
        // A template of any other kind is rejected with a type mismatch that reports the "type"
        // key and its value.
        if (template !is ChangeEntityTemplate) {
            throw typeMismatch(value, "type", type)
        }
        return (component.changeTemplateResolver.value as ChangeTemplateResolver).resolve(context, template, value)
    }

    fun serializeAction(context: ParsingContext, value: ChangeEntity): JSONObject {
        // This when has no else branch, so it compiles only while every ChangeEntity subtype is
        // listed here.
        return when (value) {
            is SetChangeEntity -> (component.setChangeParser.value as SetChangeParser).serialize(context, value.data)
            is BoundsChangeEntity -> (component.changeBoundsSerializer.value as ChangeBoundsJsonSerializer).serialize(context, value.data)
        }
    }
}

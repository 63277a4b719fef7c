/*
 * Converts transition templates to and from JSON, handing each of the two variants to its own
 * helper on the component. Deserialising reads "type" and looks it up among the registered
 * templates. If the lookup finds a transition template, that template's kind decides which helper
 * runs, and its value is passed in as the parent to build on. Otherwise the type string itself has
 * to be "set" or "change_bounds".
 */
package valvovia

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer

import org.json.JSONException
import org.json.JSONObject

internal class TransitionSerializer(
    private val divComponent: ComponentHolder2
) : Serializer<JSONObject, TransitionTemplate>, Deserializer<JSONObject, TransitionTemplate> {

    override fun serialize(
        context: ParsingContext,
        value: TransitionTemplate,
    ) =  when (value) {
        is SetTemplate -> divComponent.setTransitionJsonHelper.serialize(context, value.value)
        is ChangeBoundsTemplate -> divComponent.changeBoundsJsonHelper.serialize(context, value.value)
    }

    @Throws(JSONException::class)
    override fun deserialize(
        context: ParsingContext,
        value: JSONObject,
    ) : TransitionTemplate {
        val type = JsonPropertyParser.readString(context, value, "type")
        // A registered template of another kind fails the safe cast and yields null, so the type
        // string is then read as a plain type name.
        val parent = context.templates.get(type) as? TransitionTemplate
        // A referenced template decides which transition type is read.
        val readType = when (parent) {
            // Example: "type": "my_fade" registered as a SetTemplate reads as "set" with that
            // template's value as parent, while an unregistered "set" is read with no parent.
            null -> type
            is SetTemplate -> "set"
            is ChangeBoundsTemplate -> "change_bounds"
        }
        val parentValue = when (parent) {
            null -> null
            is SetTemplate -> parent.value
            is ChangeBoundsTemplate -> parent.value
        }
        return when (readType) {
            "set" -> SetTemplate(
                divComponent.setTransitionJsonHelper.deserialize(
                    context,
                    parentValue as SetTransitionTemplate?,
                    value
                )
            )
            "change_bounds" -> ChangeBoundsTemplate(
                divComponent.changeBoundsJsonHelper.deserialize(
                    context,
                    parentValue as ChangeBoundsTransitionTemplate?,
                    value
                )
            )
            else -> throw typeMismatch(value, "type", readType)
        }
    }
}

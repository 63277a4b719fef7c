/*
 * Converts spacing templates between JSON and two variants, default and stretch, through parsers
 * that the component holds lazily. Serializing unwraps the variant and hands its fields to the
 * matching parser. Deserializing reads the "type" key and lets a registered template of that name
 * fix the variant and supply inherited values. It then builds the default variant here and hands
 * the stretch variant to its parser.
 */
package valvovia

import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.restrictPropertyOverride
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

internal class SpacingTemplateParser(
    val component: ComponentHolder2,
) : Serializer<JSONObject, EntityTemplateBase>, Deserializer<JSONObject, EntityTemplateBase> {

    override fun serialize(
        context: ParsingContext,
        value: EntityTemplateBase,
    ): JSONObject {
        if (value is DefaultPlacementTemplate) {
            return component.defaultTemplateParser.value.serialize(context, value.value)
        }
        if (value is StretchPlacementTemplate) {
            return component.stretchTemplateParser.value.serialize(context, value.value)
        }
        // Any other EntityTemplateBase subclass ends here.
        throw NoWhenBranchMatchedException()
    }

    override fun deserialize(
        context: ParsingContext,
        data: JSONObject,
    ): EntityTemplateBase {
        var type = JsonPropertyParser.readString(context, data, "type")
        // If type names a registered template, for example "my_spacing" stored earlier as a
        // StretchPlacementTemplate, the cast succeeds and type is then rewritten to "stretch".
        val parent = context.templates.get(type) as? EntityTemplateBase

        // A registered template decides the type of the item
        if (parent != null) {
            type = when (parent) {
                is DefaultPlacementTemplate -> "default"
                is StretchPlacementTemplate -> "stretch"
                else -> throw NoWhenBranchMatchedException()
            }
        }

        when (type) {
            "default" -> {
                val parser = component.defaultTemplateParser.value
                // Because type was derived from parent, a non-null parent in this branch is always
                // the default variant, so the cast below holds.
                val parentValue: Any? = when (parent) {
                    null -> null
                    is DefaultPlacementTemplate -> parent.value
                    is StretchPlacementTemplate -> parent.value
                    else -> throw NoWhenBranchMatchedException()
                }
                val parentFields = parentValue as DefaultPlacementFields?
                val allowPropertyOverride = context.allowPropertyOverride
                // The field is read through a context with overrides restricted, and the flag
                // taken before that is passed separately.
                val restrictedContext = context.restrictPropertyOverride()
                // The parent's spaceBetweenCenters, or null when there is no parent, is handed to
                // the reader along with the key.
                val spaceBetweenCenters = JsonFieldParser.readOptionalField(
                    restrictedContext,
                    data,
                    "space_between_centers",
                    allowPropertyOverride,
                    parentFields?.spaceBetweenCenters,
                    parser.component.fixedSizeTemplateParser,
                )
                return DefaultPlacementTemplate(DefaultPlacementFields(spaceBetweenCenters))
            }
            "stretch" -> {
                val parser = component.stretchTemplateParser.value
                val parentValue: Any? = when (parent) {
                    null -> null
                    is DefaultPlacementTemplate -> parent.value
                    is StretchPlacementTemplate -> parent.value
                    else -> throw NoWhenBranchMatchedException()
                }
                // Unlike the default branch, the stretch parser receives the unrestricted context,
                // the parent fields and the raw JSON.
                val fields = parser.deserialize(context, parentValue as StretchPlacementFields?, data)
                return StretchPlacementTemplate(fields)
            }
            else -> {
                // Any other string, such as a name that matches no registered template, is
                // reported as a mismatch on "type".
                throw typeMismatch(data, "type", type)
            }
        }
    }
}

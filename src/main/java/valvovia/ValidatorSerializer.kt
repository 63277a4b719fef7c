/*
 * Converts validators between JSON and two BaseCollector wrappers, WrappedSource for regex
 * validators and WrappedExpression for expression validators, handing each to its parser, which is
 * read lazily from providers. Serialising picks the writer by wrapper type. Deserialising reads
 * the "type" field, lets a template stored under that name override it, and passes the template's
 * inner value on to the parser as the base for the data.
 */
package valvovia

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer

import org.json.JSONObject

class ValidatorSerializer(
    val providers: TemplateHolder,
) : Serializer<JSONObject, BaseCollector>, Deserializer<JSONObject, BaseCollector> {

    override fun serialize(context: ParsingContext, value: BaseCollector): JSONObject {
        return serializeValue(context, value)
    }

    /**
     * Any other BaseCollector subtype throws NoWhenBranchMatchedException.
     */
    fun serializeValue(context: ParsingContext, value: BaseCollector): JSONObject = when (value) {
        is WrappedSource -> providers.regexValidatorParser.value.writeRegex(context, value.value)
        is WrappedExpression -> providers.expressionValidatorParser.value.toJson(context, value.value)
        else -> throw NoWhenBranchMatchedException()
    }

    override fun deserialize(context: ParsingContext, data: JSONObject): BaseCollector {
        // The value read here is either a validator kind or the name of a template.
        var type: String = JsonPropertyParser.readString(context, data, "type")
        val templateValue = context.templates.get(type) as? BaseCollector
        // a known template decides the validator type
        if (templateValue != null) {
            // A template overrides the name with its own kind; e.g. a type "phone" naming a stored
            // WrappedSource becomes "regex".
            type = when (templateValue) {
                is WrappedSource -> "regex"
                is WrappedExpression -> "expression"
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Any type other than "regex" or "expression" left after the template step throws a type
        // mismatch for the "type" field.
        return when (type) {
            "regex" -> {
                val parser = providers.regexValidatorParser.value
                // The template's inner value, or null without a template, becomes the base the
                // parser merges with the data.
                val templateRegex = if (templateValue != null) {
                    when (templateValue) {
                        is WrappedSource -> templateValue.value
                        is WrappedExpression -> templateValue.value
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    null
                }
                WrappedSource(parser.parseRegex(context, templateRegex as FieldsJsonTemplate?, data))
            }
            "expression" -> {
                val parser = providers.expressionValidatorParser.value
                val templateExpression = if (templateValue != null) {
                    when (templateValue) {
                        is WrappedSource -> templateValue.value
                        is WrappedExpression -> templateValue.value
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    null
                }
                WrappedExpression(
                    parser.parseExpression(context, templateExpression as ExpressionValidatorTemplate?, data),
                )
            }
            else -> throw typeMismatch(data, "type", type)
        }
    }
}

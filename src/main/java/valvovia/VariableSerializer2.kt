/*
 * Converts Variable2 values to and from JSON. Writing picks a parser by subtype. Reading picks by
 * the exact type string, building regex and expression variables directly and resolving any other
 * type through a template registered in the parsing context.
 */
package valvovia

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONException
import org.json.JSONObject

class VariableSerializer2(val component: ComponentHolder2) :
    Serializer<JSONObject, Variable2>, Deserializer<JSONObject, Variable2> {

    /**
     * Only RegexVariable and ExpressionVariable are written. Any other subtype
     * throws NoWhenBranchMatchedException.
     */
    fun writeVariable(context: ParsingContext, value: Variable2?): JSONObject? = when (value) {
        is RegexVariable -> {
            // The component's parser value is read, then the static RegexVariableParser writes the
            // wrapped value; the expression branch follows the same pattern.
            component.regexVariableParser.value
            RegexVariableParser.serializeValue(context, value.value)
        }
        is ExpressionVariable -> {
            component.expressionVariableParser.value
            ExpressionVariableParser.serializeValue(context, value.value)
        }
        else -> {
            throw NoWhenBranchMatchedException()
            null
        }
    }

    /**
     * writeVariable returns a parser's result or throws; the !! turns a null result into a
     * NullPointerException.
     */
    override fun serialize(context: ParsingContext, value: Variable2): JSONObject = writeVariable(context, value)!!

    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, data: JSONObject): Variable2 {
        val type = JsonPropertyParser.readString(context, data, "type")
        // Matching is case-sensitive: a type of Regex does not take the regex branch and goes to
        // the template lookup.
        return when (type) {
            "regex" -> {
                component.regexVariableParser.value
                RegexVariable(RegexVariableParser.deserializeValue(context, data))
            }
            "expression" -> {
                component.expressionVariableParser.value
                ExpressionVariable(ExpressionVariableParser.deserializeValue(context, data))
            }
            else -> {
                // any other type is resolved from a registered template
                val template = context.templates.getOrThrow(type, data) as? BaseCollector
                    ?: throw typeMismatch(data, "type", type)
                // A template that is not a BaseCollector, checked just above, fails as a type
                // mismatch on type; otherwise the resolver builds the variable from the template
                // and this data.
                component.variableTemplateResolver.value.resolve(context, template, data)
            }
        }
    }
}

/*
 * Div template holding three string expression fields: key, placeholder and regex. writeToJSON
 * writes each field into a new JSONObject under the matching name, using the built-in parsing
 * context.
 */
package valvovia

import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

class ge3(
    public val key: Field<Expression<String>>,
    public val placeholder: Field<Expression<String>>,
    public val regex: Field<Expression<String>>,
) : JsonTemplate<Any>, JSONSerializable {
    public override fun writeToJSON(): JSONObject {
        // Resolves the lazily created template parser before the fields are written.
        builtInParserComponent.u3.value as ee3
        val context = builtInParsingContext
        val json = JSONObject()
        // The fields are written in key, placeholder, regex order into a fresh object on each
        // call.
        JsonFieldParser.writeExpressionField(context, json, "key", key)
        JsonFieldParser.writeExpressionField(context, json, "placeholder", placeholder)
        JsonFieldParser.writeExpressionField(context, json, "regex", regex)
        return json
    }

    companion object {
        private val DEFAULT_PLACEHOLDER = Expression.constant("_")
    }
}

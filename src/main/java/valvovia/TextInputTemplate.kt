/*
 * Holds key, placeholder and optional regex expressions, writes them to JSON under the keys key,
 * placeholder and regex, and caches a hash of them.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

class TextInputTemplate(
    val keyExpression: Expression<String>,
    val placeholderExpression: Expression<String>,
    val regexExpression: Expression<String>?,
) : JSONSerializable, Hashable {
    override fun writeToJSON(): JSONObject {
        // Resolves the lazily created serializer entry before writing the fields
        builtInParserComponent.t3.value
        val context = builtInParsingContext
        // The fields are written into a fresh object by hand rather than through the resolved
        // serializer entry.
        val json = JSONObject()
        JsonExpressionParser.writeExpression(context, json, "key", keyExpression)
        JsonExpressionParser.writeExpression(context, json, "placeholder", placeholderExpression)
        JsonExpressionParser.writeExpression(context, json, "regex", regexExpression)
        return json
    }

    private var cachedHash: Int? = null

    /**
     * Computed once and then reused; a missing regex adds 0 to the sum.
     */
    override fun hash(): Int = cachedHash ?: run {
        val result: Int = TextInputTemplate::class.hashCode() +
            keyExpression.hashCode() +
            placeholderExpression.hashCode() +
            (regexExpression?.hashCode() ?: 0)

        cachedHash = result
        result
    }

    companion object {
        /**
         * Constant expression whose value is an underscore.
         */
        val DEFAULT_VALUE_PLACEHOLDER = Expression.constant("_")
    }
}

/*
 * Holds a color expression and an orientation expression and turns them into a JSON object through
 * the div expression writer. hash() is computed once from the class and both expressions and then
 * kept. writeToJSON() first touches a lazily created parser value, then writes both fields into
 * the same fresh object.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.internal.parser.COLOR_INT_TO_STRING
import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ColorOrientation(
    val color: com.yandex.div.json.expressions.Expression<Int>,
    val orientation: com.yandex.div.json.expressions.Expression<Orientation>
) : JSONSerializable, Hashable {

    /**
     * Null until the first hash() call, then it holds the result, so later calls reuse it without
     * rehashing the expressions.
     */
    private var hashCache: Int? = null

    override fun hash(): Int {
        var result = hashCache
        if (result == null) {
            // The plain sum may overflow and wrap around, which still gives a usable hash value.
            result = ColorOrientation::class.hashCode() + color.hashCode() + orientation.hashCode()
            hashCache = result
        }
        return result
    }

    override fun writeToJSON(): JSONObject {
        // Resolves the lazily created entity parser before the fields are written.
        builtInParserComponent.J6.value
        val context = builtInParsingContext
        val json = JSONObject()
        // Each expression is written under its key, with a converter that turns its value into the
        // string form.
        JsonExpressionParser.writeExpression(context, json, "color", color, COLOR_INT_TO_STRING)
        JsonExpressionParser.writeExpression(context, json, "orientation", orientation, ORIENTATION_TO_STRING)
        return json
    }

    companion object {
        private val COLOR_DEFAULT_VALUE: com.yandex.div.json.expressions.Expression<Int> = Expression.constant(0x14000000)
        private val ORIENTATION_DEFAULT_VALUE: com.yandex.div.json.expressions.Expression<Orientation> = Expression.constant(Orientation.HORIZONTAL)
    }
}

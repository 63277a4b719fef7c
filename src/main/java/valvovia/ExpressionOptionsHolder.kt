/*
 * Bundles an expression, its option block and an enabled expression into a JSON-serializable value
 * whose hash is summed from all three once and then reused.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ExpressionOptionsHolder(
    val expression: Expression<*>,
    val options: ExpressionBlock,
    val enabled: Expression<Boolean>,
) : JSONSerializable, Hashable {

    private var cachedHash: Int? = null

    override fun hash(): Int {
        val value = cachedHash
        if (value != null) {
            return value
        }

        var hash = ExpressionOptionsHolder::class.hashCode()
        hash += expression.hashCode()
        hash += options.hash()
        hash += enabled.hashCode()
        // Stored on the first call; every property is a val, so later calls return this value
        // without recomputing it.
        cachedHash = hash
        return hash
    }

    override fun writeToJSON(): JSONObject =
        builtInParserComponent.A0.value.toJson(builtInParsingContext, this)

    companion object {
        private val enabled: Expression<Boolean> = Expression.constant(true)
    }
}

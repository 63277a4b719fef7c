/*
 * Groups a double, a long and an int expression with a Sizing, and compares, hashes and serializes
 * them as one value. isEqualTo evaluates each expression with the resolver of its own side and
 * hands the Sizing to Sizing.isEqualTo. hash adds the expressions' hashCode values to Sizing.hash
 * and keeps the total in cachedHash, so later calls return the stored number. writeToJSON passes
 * the instance to a serializer taken from the built-in parser component.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ExpressionTuple(
    val doubleValue: Expression<Double>,
    val longValue: Expression<Long>,
    val intValue: Expression<Int>,
    val sizing: Sizing
) : JSONSerializable, Hashable {

    /**
     * Null until hash first runs; no other member reads or clears it.
     */
    private var cachedHash: Int? = null

    /**
     * Example: one doubleValue that reads a variable equal to 1.0 under currentResolver and 2.0
     * under otherResolver makes the tuples unequal. The && chain stops at the first mismatch, so
     * the remaining expressions are not evaluated.
     */
    fun isEqualTo(
        other: ExpressionTuple?,
        currentResolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ) = when {
        other == null -> false
        else -> doubleValue.evaluate(currentResolver) == other.doubleValue.evaluate(otherResolver) &&
                longValue.evaluate(currentResolver) == other.longValue.evaluate(otherResolver) &&
                intValue.evaluate(currentResolver) == other.intValue.evaluate(otherResolver) &&
                sizing.isEqualTo(other.sizing, currentResolver, otherResolver)
    }

    override fun hash(): Int {
        return cachedHash ?: run {
            // Addition does not depend on order, so moving hash contributions from one field to
            // another leaves the total unchanged.
            var result = ExpressionTuple::class.hashCode()
            result += doubleValue.hashCode()
            result += longValue.hashCode()
            result += intValue.hashCode()
            result += sizing.hash()
            result.also { cachedHash = it }
        }
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.M6.value.serialize(builtInParsingContext, this)
    }

    private companion object {
        const val PIE_RADIUS_DEFAULT_VALUE_DOUBLE = 0.19
        const val PIE_RADIUS_DEFAULT_VALUE_LONG: Long = 2
        const val PIE_RADIUS_DEFAULT_VALUE_INT = 0

        private val PIE_RADIUS_DEFAULT_VALUE = Expression.constant(PIE_RADIUS_DEFAULT_VALUE_DOUBLE)
        private val PIE_RADIUS_DEFAULT_VALUE_LONG_CONST = Expression.constant(PIE_RADIUS_DEFAULT_VALUE_LONG)
        private val PIE_RADIUS_DEFAULT_VALUE_INT_CONST = Expression.constant(PIE_RADIUS_DEFAULT_VALUE_INT)
    }
}

/*
 * Pairs a required and an optional div expression, computes their hash once on demand and
 * serializes them through a serializer taken from the built-in parser component.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ExpressionPair(
    val firstExpression: Expression<*>,
    val secondExpression: Expression<*>?
) : JSONSerializable, Hashable {

    private var cachedHash: Int? = null

    /**
     * Adds the class hash to both expression hashes, with a missing second expression counting as
     * 0, and caches the total for later calls.
     */
    override fun hash(): Int {
        return cachedHash ?: (
            ExpressionPair::class.hashCode() +
            firstExpression.hashCode() +
            (secondExpression?.hashCode() ?: 0)
        ).also { cachedHash = it }
    }

    override fun writeToJSON(): JSONObject {
        return (builtInParserComponent.N5.value as ExpressionPairSerializer)
            .serialize(builtInParsingContext, this)
    }

    companion object {
        init {
            Expression.constant(FontUnit.DP)
        }
    }
}

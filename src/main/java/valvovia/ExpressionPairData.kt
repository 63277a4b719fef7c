/*
 * Pair of expressions whose hash is computed once and cached. It is written to JSON through a
 * static serializer call, made only after the lazy serializer value has been forced.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ExpressionPairData(
    @JvmField val first: Expression<*>,
    @JvmField val second: Expression<*>
) : JSONSerializable, Hashable {
    @JvmField
    var _hash: Int? = null

    companion object {
        private val TRUE_VALUE = Expression.constant(true)
    }

    override fun hash(): Int {
        _hash?.let {
            return it
        }
        // The sum gives the same hash when first and second are swapped. A computed hash of 0 is
        // still cached, because only null means the hash has not been computed.
        val hash = ExpressionPairData::class.hashCode() + first.hashCode() + second.hashCode()
        _hash = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        // Makes sure the lazily created serializer exists before the static call.
        builtInParserComponent.o8.value as c14
        val environment = builtInParsingContext
        return c14.b(environment, this)
    }
}

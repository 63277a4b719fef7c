/*
 * Holds five expression values and writes them to JSON through an ExpressionSetSerializer taken
 * from the built-in parser component. hash() adds the class hash, the four expressions' hashCode
 * values and the transition's hash().
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class DivExpressionSet(
    val alpha: Expression<Double>,
    val visibility: Expression<Boolean>,
    val rotation: Expression<Boolean>,
    val scale: Expression<*>,
    val transition: TransitionValue
) : JSONSerializable, Hashable {

    var _hash: Int? = null
    override fun hash(): Int {
        // The first call stores the sum in _hash, and later calls return it. The fields are vals,
        // so the cached value matches them unless _hash itself is reassigned, since it is a public
        // var.
        _hash?.let { return it }
        val result = DivExpressionSet::class.hashCode() + alpha.hashCode() + visibility.hashCode() + rotation.hashCode() + scale.hashCode() + transition.hash()
        _hash = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        // The cast throws ClassCastException if l8 holds anything other than an
        // ExpressionSetSerializer.
        return (getBuiltInParserComponent().l8.value as ExpressionSetSerializer).serialize(getBuiltInParsingContext(), this)
    }

    private companion object {
        init {
            // Created when the class is loaded; the results are not kept
            Expression.constant(0.8)
            Expression.constant(false)
            Expression.constant(true)
            TransitionValue.defaultValue
            Expression.constant(1L)
        }
    }
}

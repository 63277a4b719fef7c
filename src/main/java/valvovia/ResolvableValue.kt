/*
 * A sealed value with two cases that can hold expressions, either a pair of expressions or a
 * number. isEquivalentTo compares two values by evaluating their expressions, each with its own
 * resolver. getPayload unwraps the wrapped delegate for that comparison. hash folds the concrete
 * class and the delegate's hash together and caches the result; writeToJSON hands serialization to
 * the built-in serializer.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

sealed class ResolvableValue : JSONSerializable, Hashable {
    /**
     * Memoized by hash(); it is never reset, so it assumes the delegate does not change
     * afterwards.
     */
    var cachedHash: Int? = null

    fun isEquivalentTo(
        other: ResolvableValue?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        if (other == null) return false

        when (this) {
            is DelegatingState -> {
                val thisPair = this.delegate

                // Payloads of different kinds are never equivalent.
                val otherPair = other.getPayload() as? ExpressionPair ?: return false

                val thisFirst = thisPair.firstExpression.evaluate(resolver)
                val otherFirst = otherPair.firstExpression.evaluate(otherResolver)
                if (thisFirst != otherFirst) return false

                // An absent second expression evaluates to null, so two absent ones match, but
                // absent against present does not.
                val thisSecond = thisPair.secondExpression?.evaluate(resolver)
                val otherSecond = otherPair.secondExpression?.evaluate(otherResolver)
                if (thisSecond != otherSecond) return false
            }

            is NumberState -> {
                val otherExpr = other.getPayload() as? NumberExpression ?: return false

                // Both values are converted to Double, so numbers of different types compare by
                // their numeric value.
                val v1 = this.delegate.value.evaluate(resolver).toDouble()
                val v2 = otherExpr.value.evaluate(otherResolver).toDouble()
                if (v1 != v2) return false
            }
        }
        return true
    }

    fun getPayload(): Any? {
        return when (this) {
            is DelegatingState -> this.delegate
            is NumberState -> this.delegate
        }
    }

    override fun hash(): Int {
        cachedHash?.let { return it }

        // Including the class hash keeps the two cases apart even when their delegates hash the
        // same.
        var result = this::class.hashCode()

        result += when (this) {
            is DelegatingState -> this.delegate.hash()
            is NumberState -> this.delegate.hash()
        }

        cachedHash = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().resolvableValueSerializer.value
            .serializeEntry(getBuiltInParsingContext(), this)
    }
}

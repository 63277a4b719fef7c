/*
 * Holds an element's border, three boolean flags kept as expressions, and a transition tag.
 * equalsWith resolves each expression against one resolver per side. hash instead combines the
 * expression objects themselves and caches the total. writeToJSON passes the object to the
 * serializer held in builtInParserComponent.p2.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class BoolExpressions(
    @JvmField val border: EdgeInsets2?,
    @JvmField val enabled: Expression<Boolean>,
    @JvmField val visible: Expression<Boolean>,
    @JvmField val clippable: Expression<Boolean>,
    @JvmField val transitionTag: TransitionTagValue,
) : JSONSerializable, Hashable {

    /** Result of [hash], computed once. */
    @JvmField
    var cachedHash: Int? = null

    fun equalsWith(
        other: BoolExpressions?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver,
    ): Boolean {
        // Null never matches. The border is compared through its own equalsWith when present;
        // otherwise both borders must be null. The flags are compared by their evaluated values,
        // so two different expressions that resolve to the same Boolean count as equal. The chain
        // stops at the first mismatch.
        if (other == null) return false
        val border1 = border
        return (if (border1 != null) border1.equalsWith(other.border, resolver, otherResolver) else other.border == null) &&
            enabled.evaluate(resolver) == other.enabled.evaluate(otherResolver) &&
            visible.evaluate(resolver) == other.visible.evaluate(otherResolver) &&
            clippable.evaluate(resolver) == other.clippable.evaluate(otherResolver) &&
            transitionTag.equalsWith(other.transitionTag, resolver, otherResolver)
    }

    override fun hash(): Int {
        val cached = cachedHash
        if (cached != null) {
            return cached
        }
        // Summing makes the hash independent of field order, and a missing border adds 0.
        val hash = BoolExpressions::class.hashCode() + (border?.hash() ?: 0) + enabled.hashCode() +
            visible.hashCode() + clippable.hashCode() + transitionTag.hash()
        cachedHash = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        return (builtInParserComponent.p2.value as BoolExpressionsSerializer).serialize(builtInParsingContext, this)
    }

    companion object {
        init {
            // Default value expressions; the results are not kept.
            Expression.constant(false)
            Expression.constant(false)
            Expression.constant(true)
        }
    }
}

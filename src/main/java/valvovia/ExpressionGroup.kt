/*
 * Holds a duration expression, an optional list of items that each carry an int and a double
 * expression, and an optional index list, as serializable DivKit data. equalsResolved compares two
 * groups by the values their expressions evaluate to, each side with its own resolver. hash works
 * on the expressions themselves and caches the result. Serialization goes through the built-in
 * parser component.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionList
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

internal class ExpressionGroup(
    val duration: Expression<Long>,
    val items: List<ExpressionGroupItem>?,
    val indexes: ExpressionList<Int>?
) : JSONSerializable, Hashable {
    /**
     * Filled on the first hash call and returned from then on.
     */
    var cachedHash: Int? = null

    fun equalsResolved(other: ExpressionGroup?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) {
            return false
        }
        val otherIndexes = other.indexes
        if (duration.evaluate(resolver) != other.duration.evaluate(otherResolver)) {
            return false
        }
        val otherItems = other.items
        val items = this.items
        // Items must be absent on both sides, or present on both with equal size. The pairs are
        // then compared index by index on their evaluated int and double values, and the first
        // difference returns false.
        if (items != null) {
            if (otherItems == null) {
                return false
            }
            if (items.size != otherItems.size) {
                return false
            }
            items.forEachIndexed { index, item ->
                val otherItem: ExpressionGroupItem? = otherItems[index]
                if (otherItem == null) {
                    return false
                }
                if (item.intExpression.evaluate(resolver) != otherItem.intExpression.evaluate(otherResolver) ||
                    item.doubleExpression.evaluate(resolver) != otherItem.doubleExpression.evaluate(otherResolver)
                ) {
                    return false
                }
            }
        } else {
            if (otherItems != null) {
                return false
            }
        }
        // When this group has indexes, the other must evaluate to a list of the same length with
        // equal values in the same order. When it has none, the other must have no index list
        // either.
        val values = indexes?.evaluate(resolver)
        if (values != null) {
            val otherValues = otherIndexes?.evaluate(otherResolver) ?: return false
            if (values.size != otherValues.size) {
                return false
            }
            values.forEachIndexed { index, value ->
                if (value != otherValues[index]) {
                    return false
                }
            }
            return true
        }
        return otherIndexes == null
    }

    override fun hash(): Int {
        val cachedHash = this.cachedHash
        if (cachedHash != null) {
            return cachedHash
        }
        var itemsHash = 0
        val items = this.items
        if (items != null) {
            for (item in items) {
                // Item hashes are summed, so reordering the items gives the same hash. Expressions
                // are hashed unevaluated, so the result does not depend on any resolver.
                itemsHash += item.hash()
            }
        }
        val hash = ExpressionGroup::class.hashCode() + duration.hashCode() + itemsHash + (indexes?.hashCode() ?: 0)
        this.cachedHash = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.P4.value.serialize(builtInParsingContext, this)
    }

    companion object {

        private val DURATION_DEFAULT_VALUE = Expression.constant(0L)
    }
}

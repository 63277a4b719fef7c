/*
 * Holds a definition with an optional duration expression, optional end, name and start
 * sub-definitions, and a required enabled flag, and supports comparison, hashing and JSON output.
 * isEqualTo evaluates each side's expressions with that side's own resolver, so two definitions
 * match when the resolved values agree, even if the expressions themselves differ. hash computes a
 * structural sum once and keeps it in `_hash`, and writeToJSON hands the instance to a parser
 * taken from the built-in parser component.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

public class ValueDefinition(
    public val durationSec: Expression<Long>?,
    public val endValue: EndValueDefinition?,
    public val enabled: Expression<Boolean>,
    public val name: NameDefinition?,
    public val startValue: StartValueDefinition?
) : JSONSerializable, Hashable {
    public var _hash: Int? = null

    /**
     * Compare two instances of [ValueDefinition] in given resolvers.
     *
     * [comparisonExpressionResolver] is used to compare properties of this instance.
     * [previousExpressionResolver] is used to compare properties of a given dependency.
     */
    public fun isEqualTo(
        dependency: ValueDefinition?,
        comparisonExpressionResolver: ExpressionResolver,
        previousExpressionResolver: ExpressionResolver
    ): Boolean {
        // A missing dependency never compares equal.
        if (dependency == null) return false
        if (this.durationSec?.evaluate(comparisonExpressionResolver) != dependency.durationSec?.evaluate(previousExpressionResolver)) return false
        // A null sub-definition on this side matches only a null one on the other side; when this
        // side is non-null, the comparison is delegated to the sub-definition's own isEqualTo.
        if (
            !(this.endValue?.isEqualTo(
                dependency.endValue,
                comparisonExpressionResolver,
                previousExpressionResolver
            ) ?: (dependency.endValue == null))
        ) return false
        if (this.enabled.evaluate(comparisonExpressionResolver) != dependency.enabled.evaluate(previousExpressionResolver)) return false
        if (
            !(this.name?.isEqualTo(
                dependency.name,
                comparisonExpressionResolver,
                previousExpressionResolver
            ) ?: (dependency.name == null))
        ) return false
        if (
            !(this.startValue?.isEqualTo(
                dependency.startValue,
                comparisonExpressionResolver,
                previousExpressionResolver
            ) ?: (dependency.startValue == null))
        ) return false
        return true
    }

    override fun hash(): Int {
        // After the first call the stored value is returned without recomputing anything.
        _hash?.let { return it }
        // Starts from a class-derived value and adds each part, with null parts adding 0. Because
        // this is a sum, swapping equal-hashing parts gives the same result.
        var hashCode: Int = f8a.a.b(ValueDefinition::class.java).hashCode()
        // Hashes the expression objects themselves rather than their evaluated values, unlike
        // isEqualTo, which compares evaluated results.
        hashCode += durationSec?.hashCode() ?: 0
        hashCode += endValue?.hash() ?: 0
        hashCode += enabled.hashCode()
        hashCode += name?.hash() ?: 0
        hashCode += startValue?.hash() ?: 0
        _hash = hashCode
        return hashCode
    }

    override fun writeToJSON(): JSONObject {
        // The parser is taken from the component and cast, so writeToJSON depends on that
        // component entry being a ValueDefinitionJsonParser.
        return (builtInParserComponent.L1.value as ValueDefinitionJsonParser)
            .serialize(builtInParsingContext, this)
    }

    private companion object {
        private val ENABLED_DEFAULT_VALUE: Expression<Boolean> = Expression.constant(false)
    }
}

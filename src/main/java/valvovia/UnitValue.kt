/*
 * Pairs a size value expression with a font unit expression, writes both to JSON and offers two
 * kinds of comparison. hash() adds the class hash to both expressions' hashes once and caches the
 * sum in a public field. equalsResolved evaluates each side with its own resolver, so values built
 * from different expressions can still compare equal.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

/**
 * Defines size of object.
 */
class UnitValue(
    /**
     * Size unit.
     */
    val unit: Expression<FontUnit>,
    /**
     * Size value.
     */
    val value: Expression<Double>,
) : JSONSerializable, Hashable {
    /**
     * Null until hash() first runs; later calls return this stored sum.
     */
    @JvmField
    var hashCode: Int? = null

    override fun hash(): Int {
        hashCode?.let { return it }
        val hash = UnitValue::class.hashCode() + unit.hashCode() + value.hashCode()
        hashCode = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        // Resolves the built-in serializer; the JSON is written directly below.
        getBuiltInParserComponent().M2.value
        val context: ParsingContext = getBuiltInParsingContext()
        val json = JSONObject()
        // The unit is written as a string through the converter; the value expression is written
        // without one.
        JsonExpressionParser.writeExpression(context, json, "unit", unit, FontUnitConverter.TO_STRING)
        JsonExpressionParser.writeExpression(context, json, "value", value)
        return json
    }

    fun equalsResolved(
        other: UnitValue?,
        expressionResolver: ExpressionResolver,
        otherResolver: ExpressionResolver,
    ): Boolean {
        if (other == null) return false
        // The unit is compared first; a mismatch returns false before the value is evaluated.
        if (unit.evaluate(expressionResolver) != other.unit.evaluate(otherResolver)) return false
        return value.evaluate(expressionResolver) == other.value.evaluate(otherResolver)
    }

    companion object {
        init {
            // The default unit expression is created but not kept.
            Expression.constant(FontUnit.DP)
        }
    }
}

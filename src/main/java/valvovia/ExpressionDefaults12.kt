/*
 * Supplies shared defaults for font units: a constant DP expression and a type helper that accepts
 * only FontUnit values.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object ExpressionDefaults12 {
    @JvmField
    val defaultExpression = Expression.Companion.constant(FontUnit.DP)

    @JvmField
    val defaultTypeHelper = TypeHelper.Companion.from(FontUnit.DP) { it is FontUnit }
}

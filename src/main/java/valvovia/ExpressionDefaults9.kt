/*
 * Holds two shared default expression holders, minimum and maximum, each wrapping the constant 12.
 */
package valvovia

import com.yandex.div.json.expressions.Expression

object ExpressionDefaults9 {
    @JvmField
    val defaultMinimumExpression = ExpressionHolder(Expression.constant(12L))

    @JvmField
    val defaultMaximumExpression = ExpressionHolder(Expression.constant(12L))
}

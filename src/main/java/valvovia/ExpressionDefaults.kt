/*
 * Shares one constant true expression, seen from Java as a static field.
 */
package valvovia

import com.yandex.div.json.expressions.Expression

object ExpressionDefaults {

    @JvmField
    val TRUE_VALUE = Expression.constant(true)
}

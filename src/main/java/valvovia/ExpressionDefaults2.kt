/*
 * Holds one shared constant false Expression<Boolean> for reuse.
 */
package valvovia

import com.yandex.div.json.expressions.Expression

object ExpressionDefaults2 {
    val falseValue: Expression<Boolean> = Expression.constant(false)
}

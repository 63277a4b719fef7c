/*
 * Holds one shared constant Boolean Expression whose value is true.
 */
package valvovia

import com.yandex.div.json.expressions.Expression

object BooleanExpressions {
    val trueExpression: Expression<Boolean> = Expression.constant(true)
}

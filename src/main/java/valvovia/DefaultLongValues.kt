/*
 * Holds one shared LongExpression wrapping the constant 10.
 */
package valvovia

import com.yandex.div.json.expressions.Expression

object DefaultLongValues {
  val tenExpression: LongExpression = LongExpression(Expression.constant(10L))
}

/*
 * Shared constant defaults: a false Boolean expression and a limit of 15.
 */
package valvovia

import com.yandex.div.json.expressions.Expression

internal object DefaultExpressions {
  val falseExpression: Expression<Boolean> = Expression.constant(false)
  val defaultLimit = LimitValue(15)
}

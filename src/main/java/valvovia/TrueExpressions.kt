/*
 * Shares one constant Div expression whose value is always true.
 */
package valvovia

import com.yandex.div.json.expressions.Expression

val trueExpression = Expression.constant(true)

/*
 * Shared DP font-unit values: a constant expression and a type helper checked by
 * fontUnitValidator.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object ConstantExpressions {

    val defaultExpression: Expression<FontUnit> = Expression.constant(FontUnit.DP)

    val dpTypeHelper = TypeHelper.from(FontUnit.DP, Converters.fontUnitValidator)
}

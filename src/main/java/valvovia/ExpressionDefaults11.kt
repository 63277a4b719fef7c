/*
 * Holds one shared ie3 default, built from a constant expression of 15.
 */
package valvovia

import com.yandex.div.json.expressions.Expression

object ExpressionDefaults11 {
    @JvmField
    val DEFAULT_DURATION: ie3 = ie3(Expression.constant(15L))
}

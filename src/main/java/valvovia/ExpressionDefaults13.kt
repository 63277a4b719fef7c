/*
 * Holds two shared defaults, each built from a constant expression of 50.0.
 */
package valvovia

import com.yandex.div.json.expressions.Expression

abstract class ExpressionDefaults13 {
    companion object {
        @JvmField
        val DEFAULT_CORNER = mo3(xo3(Expression.constant(50.0)))

        @JvmField
        val DEFAULT_RADIUS = mo3(xo3(Expression.constant(50.0)))
    }
}

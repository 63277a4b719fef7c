/*
 * Holds shared defaults as constant div expressions that every reader sees unchanged, created once
 * on first use of the object, plus three values from fa3 with fixed arguments.
 */
package valvovia

import com.yandex.div.json.expressions.Expression

/**
 * Константные выражения и валидаторы по умолчанию.
 */
object ExpressionDefaults16 {
    val PRE_ANGLE: Expression<Long> = Expression.constant(800L)

    val PRE_ROTATE: Expression<Boolean> = Expression.constant(true)

    val PRE_STEP: Expression<Long> = Expression.constant(1L)

    val DEFAULT_OFFSET: Expression<Long> = Expression.constant(0L)

    val CHILD_AT = fa3(8)
    val DEFAULT_LINE_COUNT = fa3(9)
    val CAN_RENDER_BUBBLE = fa3(10)
}

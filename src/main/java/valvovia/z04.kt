/*
 * Shared constants: expressions of 0.8, false and true, an ie3 over constant 1L, and oz3(11).
 */
package valvovia

import com.yandex.div.json.expressions.Expression

object z04 {
    @JvmField
    val a = Expression.constant(0.8)
    @JvmField
    val b = Expression.constant(false)
    @JvmField
    val c = Expression.constant(true)
    @JvmField
    val d = ie3(Expression.constant(1L))
    @JvmField
    val e = oz3(11)
}

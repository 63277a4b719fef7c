/*
 * Holds shared constants for reuse: a constant expression of 0L and three RangeValidator3
 * instances built with 5, 6 and 7.
 */
package valvovia

import com.yandex.div.json.expressions.Expression

abstract class DivDefaults2 {
    companion object {
        val zeroValue = Expression.constant(0L)
        val validatorFive = RangeValidator3( 5)
        val validatorSix = RangeValidator3( 6)
        val validatorSeven = RangeValidator3( 7)
    }
}

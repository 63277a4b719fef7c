/*
 * Shared defaults for animation properties as constant expressions: duration 200, ease-in-out
 * easing, 0.5 for both cubic values, start value 0.0 and zero delay, plus a type helper and
 * validators for parsing them.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

abstract class AnimationDefaults2 {
    companion object {
        @JvmField
        val durationDefault = Expression.constant(200L)
        @JvmField
        val easingDefault = Expression.constant(SpringInterpolator.EASE_IN_OUT)
        @JvmField
        val cubicX1Default = Expression.constant(0.5)
        @JvmField
        val cubicY1Default = Expression.constant(0.5)
        @JvmField
        val startValueDefault = Expression.constant(0.0)
        @JvmField
        val delayDefault = Expression.constant(0L)

        /**
         * Parses easing values with the interpolator converter, with ease-in-out as the default.
         */
        @JvmField
        val easingTypeHelper = TypeHelper.from(SpringInterpolator.EASE_IN_OUT, Converters.interpolatorConverter)
        /**
         * Every validator is a RangeValidator2 that differs only in the integer it is built with.
         */
        @JvmField
        val durationValidator = RangeValidator2(1)
        @JvmField
        val alphaValidator = RangeValidator2(2)
        @JvmField
        val delayValidator = RangeValidator2(3)
        @JvmField
        val easingValidator = RangeValidator2(4)
        @JvmField
        val startValueValidator = RangeValidator2(5)
    }
}

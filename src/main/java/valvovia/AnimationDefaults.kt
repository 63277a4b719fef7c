/*
 * Shared animation defaults: constant expressions for a 300 duration, a zero start delay and the
 * spring interpolator, a default animation holder, type helpers that check parsed interpolator and
 * easing values, and two indexed validators.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

abstract class AnimationDefaults {
    companion object {
        @JvmField
        val DEFAULT_DURATION: Expression<Long> = Expression.constant(300L)

        @JvmField
        val DEFAULT_INTERPOLATOR: Expression<SpringInterpolator> = Expression.constant(SpringInterpolator.SPRING)

        @JvmField
        val DEFAULT_ANIMATION: AnimationHolder = AnimationHolder(AnimationSpec())

        @JvmField
        val DEFAULT_START_DELAY: Expression<Long> = Expression.constant(0L)

        @JvmField
        val INTERPOLATOR_TYPE_HELPER: TypeHelper<SpringInterpolator> =
            TypeHelper.from(SpringInterpolator.SPRING, AnimationTypeChecks.interpolatorCheck)

        /**
         * The easing helper's default is whichever Easing constant is declared first, so
         * reordering that enum changes it.
         */
        @JvmField
        val EASING_TYPE_HELPER: TypeHelper<Easing> =
            TypeHelper.from(Easing.values().first(), AnimationTypeChecks.easingCheck)

        @JvmField
        val durationValidator: IndexedValidator = IndexedValidator(10)

        @JvmField
        val startDelayValidator: IndexedValidator = IndexedValidator(11)
    }
}

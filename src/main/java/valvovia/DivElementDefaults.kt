/*
 * Gathers default expressions, sizes, enum type helpers and value validators for element
 * properties. They are JvmField members of the companion, so Java code reads them as static fields
 * of DivElementDefaults instead of calling getters.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

abstract class DivElementDefaults {

    companion object {

        /**
         * Alpha defaults to 1.0, fully opaque.
         */
        @JvmField
        val defaultAlpha: Expression<Double> = Expression.constant(1.0)

        @JvmField
        val defaultWrapSize: WrapSize = WrapSize(WrapSizeParams(null, null, null))

        @JvmField
        val defaultEnabled: Expression<Boolean> = Expression.constant(true)

        /**
         * Duration and start delay are longs: by default the animation lasts 100 and starts with
         * no delay.
         */
        @JvmField
        val defaultDuration: Expression<Long> = Expression.constant(100L)

        @JvmField
        val defaultStartDelay: Expression<Long> = Expression.constant(0L)

        @JvmField
        val defaultVisibility: Expression<Visibility> = Expression.constant(Visibility.VISIBLE)

        @JvmField
        val defaultMatchSize: MatchSize = MatchSize(MatchSizeParams(null, null, null))

        /**
         * TypeHelper.from takes a fallback value and a predicate that tells whether a parsed value
         * belongs to the type. For both alignment helpers, the fallback is the first enum
         * constant.
         */
        @JvmField
        val horizontalAlignmentType: TypeHelper<AlignmentHorizontal> = TypeHelper.from(
            AlignmentHorizontal.values().first(),
            EnumHelpers.isHorizontalAlignment
        )

        @JvmField
        val verticalAlignmentType: TypeHelper<AlignmentVertical> = TypeHelper.from(
            AlignmentVertical.values().first(),
            EnumHelpers.isVerticalAlignment
        )

        /**
         * The visibility helper names VISIBLE directly, where the alignment helpers take the first
         * constant.
         */
        @JvmField
        val visibilityType: TypeHelper<Visibility> = TypeHelper.from(
            Visibility.VISIBLE,
            EnumHelpers.isVisibility
        )

        @JvmField
        val alphaValidator: ValueValidator = ValueValidator(23)

        @JvmField
        val durationValidator: ValueValidator = ValueValidator(24)

        @JvmField
        val startDelayValidator: ValueValidator = ValueValidator(25)

        @JvmField
        val itemsValidator: ValueValidator = ValueValidator(26)

    }

}

/*
 * Holds shared defaults in a companion object: zero-valued Long expressions, a DP font unit
 * default with its type helper, and six ExpressionValidator instances told apart only by their
 * constructor argument.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

abstract class ExpressionDefaults10 {

    companion object {
        @JvmField
        val defaultZeroA: Expression<Long> = Expression.constant(0L)

        @JvmField
        val defaultZeroB: Expression<Long> = Expression.constant(0L)

        @JvmField
        val defaultZeroC: Expression<Long> = Expression.constant(0L)

        @JvmField
        val defaultZeroD: Expression<Long> = Expression.constant(0L)

        @JvmField
        val defaultDpUnit: Expression<FontUnit> = Expression.constant(FontUnit.DP)

        /**
         * TypeHelper.from pairs the DP default with ValueValidators.fontUnit, the check a parsed
         * raw value must pass to be taken as a FontUnit.
         */
        @JvmField
        val dpTypeHelper: TypeHelper<FontUnit> = TypeHelper.from(FontUnit.DP, ValueValidators.fontUnit)

        @JvmField
        val validatorA: ExpressionValidator = ExpressionValidator(12)

        @JvmField
        val validatorB: ExpressionValidator = ExpressionValidator(13)

        @JvmField
        val validatorC: ExpressionValidator = ExpressionValidator(14)

        @JvmField
        val validatorD: ExpressionValidator = ExpressionValidator(15)

        @JvmField
        val validatorE: ExpressionValidator = ExpressionValidator(16)

        @JvmField
        val validatorF: ExpressionValidator = ExpressionValidator(17)
    }
}

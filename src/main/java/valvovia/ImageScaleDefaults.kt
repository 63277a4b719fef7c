/*
 * Holds shared constant defaults and type helpers for an image's alpha, horizontal and vertical
 * alignment, a boolean flag and scale, built on the Div expression and parser types.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object ImageScaleDefaults {
    val ALPHA_DEFAULT: Expression<Double> = Expression.constant(1.0)
    val ALIGNMENT_H_DEFAULT: Expression<AlignmentStart> = Expression.constant(AlignmentStart.CENTER)
    val ALIGNMENT_V_DEFAULT: Expression<AlignmentCenter> = Expression.constant(AlignmentCenter.CENTER)
    val FLAG_DEFAULT: Expression<Boolean> = Expression.constant(false)
    val SCALE_DEFAULT: Expression<ImageScale> = Expression.constant(ImageScale.FILL)
    /**
     * Each type helper pairs a default value with the check from TypeChecks used for the parsed
     * value.
     */
    val ALIGNMENT_H_TYPE: TypeHelper<AlignmentStart> = TypeHelper.from(AlignmentStart.CENTER, TypeChecks.horizontalAlignment)
    val ALIGNMENT_V_TYPE: TypeHelper<AlignmentCenter> = TypeHelper.from(AlignmentCenter.CENTER, TypeChecks.verticalAlignment)
    val SCALE_TYPE: TypeHelper<ImageScale> = TypeHelper.from(ImageScale.FILL, TypeChecks.scale)
    val VALIDATOR: MinValueValidator = MinValueValidator(14)
}

/*
 * Holds shared constant defaults: an EASE_IN_OUT interpolator, four numeric values that are all
 * 1.0 and a false flag. It also holds a type helper for EaseInOut and four validators built with
 * distinct numeric arguments.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

internal object ExpressionDefaults8 {

    val interpolatorDefault: Expression<EaseInOut> = Expression.constant(EaseInOut.EASE_IN_OUT)

    val firstValueDefault: Expression<Double> = Expression.constant(1.0)

    val secondValueDefault: Expression<Double> = Expression.constant(1.0)

    val thirdValueDefault: Expression<Double> = Expression.constant(1.0)

    val fourthValueDefault: Expression<Double> = Expression.constant(1.0)

    val flagDefault: Expression<Boolean> = Expression.constant(false)

    /**
     * The check passes only values that are already EaseInOut instances; EASE_IN_OUT is the value
     * handed to the helper as its default.
     */
    val easingTypeHelper: TypeHelper<EaseInOut> =
        TypeHelper.Companion.from(EaseInOut.EASE_IN_OUT) { it is EaseInOut }

    val firstValidator = ExpressionValidator(11)

    val secondValidator = ExpressionValidator(12)

    val thirdValidator = ExpressionValidator(13)

    val fourthValidator = ExpressionValidator(14)

}

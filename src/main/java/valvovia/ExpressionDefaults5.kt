/*
 * Holds shared constant Div expressions for a color and for a horizontal default orientation, plus
 * an orientation type helper.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object ExpressionDefaults5 {
    val defaultColor = Expression.constant(0x14000000)

    val defaultOrientation: Expression<Orientation> = Expression.constant(Orientation.HORIZONTAL)

    /**
     * Built from HORIZONTAL and the orientation validator from Converters.
     */
    val orientationTypes: TypeHelper<Orientation> =
        TypeHelper.from(Orientation.HORIZONTAL, Converters.orientationValidator)
}

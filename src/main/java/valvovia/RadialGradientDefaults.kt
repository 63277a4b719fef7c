/*
 * Holds default radial-gradient settings: the centre at 0.5 on both axes, a FARTHEST_CORNER
 * radius, and a validator and a creator.
 */
package valvovia

import com.yandex.div.json.expressions.Expression

object RadialGradientDefaults {
    val centerX = Wrapper(RelativeCenter(Expression.constant(0.5)))

    val centerY = Wrapper(RelativeCenter(Expression.constant(0.5)))

    val radius = GradientRadius(RelativeRadius(Expression.constant(RadiusMode.FARTHEST_CORNER)))

    val validator = ValueValidator(29)

    val creator = ValueCreator(0)
}

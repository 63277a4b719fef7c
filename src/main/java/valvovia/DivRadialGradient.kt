/*
 * Holds a radial gradient's center, color stops or plain colors, and radius, and compares two
 * gradients by what their expressions resolve to rather than by identity. isResolvedEqual
 * evaluates this gradient's expressions with one resolver and the other gradient's with a second,
 * checking centers, then stops, then colors, then radius, and stopping at the first mismatch.
 * hash() computes a sum of the parts' hashes once and caches it. writeToJSON hands serialization
 * to the built-in parser component.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionList
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

public class DivRadialGradient(
    public val centerX: RadialGradientCenter,
    public val centerY: RadialGradientCenter,
    public val colorStops: List<ColorStop>?,
    public val colors: ExpressionList<Int>?,
    public val radius: Radius,
) : JSONSerializable, Hashable {

    private companion object {
        // Default constant expressions.
        init {
            Expression.constant(0.5)
            Expression.constant(0.5)
            Expression.constant(RelativeRadiusValue.FARTHEST_CORNER)
        }
    }

    /**
     * Returns false for a null other or any mismatch, and true only after every part matches,
     * including the radius branch.
     */
    public fun isResolvedEqual(other: DivRadialGradient?, caller: ExpressionResolver, callee: ExpressionResolver): Boolean {
        if (other == null) return false
        if (
            centerX.isResolvedEqual(other.centerX, caller, callee) &&
            centerY.isResolvedEqual(other.centerY, caller, callee)
        ) {
            val colorStops = colorStops
            val otherColorStops = other.colorStops
            if (colorStops != null) {
                if (otherColorStops == null) return false
                if (colorStops.size != otherColorStops.size) return false
                // Stops are compared pairwise by index, each resolving color and position. For
                // example, stops red at 0 and blue at 1 against red at 0 and blue at 0.5 fail at
                // index 1.
                for (i in colorStops.indices) {
                    val colorStop = colorStops[i]
                    val otherColorStop: ColorStop? = otherColorStops[i]
                    if (otherColorStop == null) return false
                    if (
                        colorStop.color.evaluate(caller) != otherColorStop.color.evaluate(callee) ||
                        colorStop.position.evaluate(caller) != otherColorStop.position.evaluate(callee)
                    ) return false
                }
            } else if (otherColorStops != null) {
                return false
            }

            // If the list is present on only one side, the gradients are unequal. If both are
            // present, the resolved lists must match in length and in each element.
            val colors = colors?.evaluate(caller)
            val otherColorList = other.colors

            if (colors != null) {
                if (otherColorList == null) return false

                val otherColors = otherColorList.evaluate(callee)
                if (otherColors == null || colors.size != otherColors.size) return false

                for (index in colors.indices) {
                    if (colors[index] != otherColors[index]) return false
                }
            } else if (otherColorList != null) {
                return false
            }

            val radius = radius
            val otherRadius = other.radius

            // Both radius kinds are unwrapped to their inner value, so a fixed radius can only
            // match a fixed size and a relative radius only a relative size.
            when (radius) {
                is FixedRadius -> {
                    val otherRadius = when (otherRadius) {
                        is FixedRadius -> otherRadius.value
                        is RelativeRadius -> otherRadius.value
                    }
                    // The other value is cast with as?, so a relative other passes null to
                    // FixedSize's own comparison.
                    return radius.value.isResolvedEqual(otherRadius as? FixedSize, caller, callee)
                }
                is RelativeRadius -> {
                    val otherRadius = when (otherRadius) {
                        is FixedRadius -> otherRadius.value
                        is RelativeRadius -> otherRadius.value
                    }
                    // Relative radii match only when both sides resolve to the same relative
                    // value.
                    return otherRadius is RelativeSize &&
                            radius.value.value.evaluate(caller) == otherRadius.value.evaluate(callee)
                }
            }
        }
        return false
    }

    /**
     * Null until the first hash() call; after that, the stored sum is returned without
     * recomputation.
     */
    private var hash: Int? = null

    override fun hash(): Int {
        hash?.let {
            return it
        }
        // An absent stops or colors list adds 0, and stops contribute the sum of their own hashes.
        val result = this::class.hashCode() +
                centerX.hash() +
                centerY.hash() +
                (colorStops?.sumOf { it.hash() } ?: 0) +
                (colors?.hashCode() ?: 0) +
                radius.hash()
        hash = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().o6.value.serialize(getBuiltInParsingContext(), this)
    }
}

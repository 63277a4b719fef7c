/*
 * Holds a fade-and-scale animation as Div expressions for interpolator, start and end alpha, and
 * start and end scale. The Hashable hash is computed once and memoised. JSON output goes through
 * the serializer taken from the built-in parser component.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class FadeAnimation(
    val interpolator: Expression<SpringInterpolator>,
    val startAlpha: Expression<Double>,
    val endAlpha: Expression<Double>,
    val startScale: Expression<Double>,
    val endScale: Expression<Double>
) : Hashable, JSONSerializable {

    companion object {
        init {
            Expression.constant(SpringInterpolator.EASE_IN_OUT)
            Expression.constant(1.0)
            Expression.constant(1.0)
            Expression.constant(1.0)
            Expression.constant(1.0)
        }
    }


    /**
     * Stays null until hash() first runs; every field is a val, so the stored value does not go
     * stale.
     */
    private var hashCache: Int? = null

    /**
     * Adds the class hash to the hash of each of the five expressions, so two instances with equal
     * expressions get the same value.
     */
    override fun hash(): Int {
        var result = hashCache
        if (result == null) {
            result = FadeAnimation::class.hashCode() +
                interpolator.hashCode() +
                startAlpha.hashCode() +
                endAlpha.hashCode() +
                startScale.hashCode() +
                endScale.hashCode()

            hashCache = result
        }
        return result
    }

    override fun writeToJSON(): JSONObject {
        // Casts the lazily provided component entry to the FadeAnimation serializer and runs it
        // with the built-in parsing context.
        val serializer = builtInParserComponent.q5.value as FadeAnimationJsonSerializer
        return serializer.serialize(builtInParsingContext, this)
    }
}

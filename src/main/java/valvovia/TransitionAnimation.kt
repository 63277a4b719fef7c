/*
 * Div transition animation model built from alpha, duration, interpolator and start-delay
 * expressions. isEqualTo compares two instances by evaluating each expression, with each side
 * under its own resolver. hash() caches a sum of the class hash and the expression hashes, and
 * writeToJSON() serializes through TransitionAnimationParser. The companion creates constant
 * expressions when the class loads.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

class TransitionAnimation(
    @JvmField val alpha: Expression<Double>,
    @JvmField val durationMillis: Expression<Long>,
    @JvmField val interpolator: Expression<SpringInterpolator>,
    @JvmField val startDelay: Expression<Long>,
) : JSONSerializable, Hashable {

  @JvmField var cachedHash: Int? = null

  /**
   * Returns false for null. Otherwise all four evaluated values must match, so the same expression
   * objects can still differ if one side resolves its duration to 200 and the other to 300.
   */
  fun isEqualTo(defaultThemePackResolver: TransitionAnimation?, expressionResolver: ExpressionResolver, expressionResolver2: ExpressionResolver): Boolean =
      defaultThemePackResolver != null &&
          this.alpha.evaluate(expressionResolver) == defaultThemePackResolver.alpha.evaluate(expressionResolver2) &&
          this.durationMillis.evaluate(expressionResolver) == defaultThemePackResolver.durationMillis.evaluate(expressionResolver2) &&
          this.interpolator.evaluate(expressionResolver) == defaultThemePackResolver.interpolator.evaluate(expressionResolver2) &&
          this.startDelay.evaluate(expressionResolver) == defaultThemePackResolver.startDelay.evaluate(expressionResolver2)

  /**
   * Computed once and kept in cachedHash; it hashes the expression objects themselves, not their
   * evaluated values.
   */
  override fun hash(): Int {
    val num: Int? = this.cachedHash
    if (num != null) return num
    var identityHashCode: Int = TransitionAnimation::class.hashCode() +
        this.alpha.hashCode() +
        this.durationMillis.hashCode() +
        this.interpolator.hashCode() +
        this.startDelay.hashCode()
    this.cachedHash = identityHashCode
    return identityHashCode
  }

  override fun writeToJSON(): JSONObject {
    builtInParserComponent.e3.value as TransitionAnimationParser
    return TransitionAnimationParser.serialize(builtInParsingContext, this)
  }

  companion object {
    init {
      Expression.constant(0.0)
      Expression.constant(200L)
      Expression.constant(SpringInterpolator.EASE_IN_OUT)
      Expression.constant(0L)
    }
  }
}

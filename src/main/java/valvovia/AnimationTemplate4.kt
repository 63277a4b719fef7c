/*
 * Holds an animation's duration, interpolator and start delay as expressions. It hashes them once
 * and caches the result, and it serializes itself to JSON by handing itself to a serializer taken
 * from the built-in parser component.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class AnimationTemplate4(
  val duration: Expression<Long>,
  val interpolator: Expression<SpringInterpolator>,
  val startDelay: Expression<Long>,
) : Hashable, JSONSerializable {
  @JvmField
  var _hash: Int? = null

  /**
   * The first call computes the hash and stores it in _hash, and later calls return the stored
   * value; all three fields are val, so the cached sum stays consistent.
   */
  override fun hash(): Int {
    val cached = this._hash
    if (cached != null) {
      return cached
    } else {
      // The class hash is added in so that instances of other classes with equal field hashes tend
      // to hash differently; Int addition wraps on overflow.
      val result =
        startDelay.hashCode() +
          (interpolator.hashCode() + (AnimationTemplate4::class.hashCode() + duration.hashCode()))
      this._hash = result
      return result
    }
  }

  override fun writeToJSON(): JSONObject {
    return (getBuiltInParserComponent().O1.value as ChangeBoundsJsonSerializer)
      .toJson(getBuiltInParsingContext(), this)
  }

  companion object {
    private val DURATION_DEFAULT_VALUE: Expression<Long> =
      Expression.constant(200L)

    private val INTERPOLATOR_DEFAULT_VALUE: Expression<SpringInterpolator> =
      Expression.constant(SpringInterpolator.EASE_IN_OUT)

    private val START_DELAY_DEFAULT_VALUE: Expression<Long> =
      Expression.constant(0L)
  }
}

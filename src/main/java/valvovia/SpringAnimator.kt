/*
 * Fling behaviour that settles a scroll by a given offset. animateTo runs a FlingBlock on the
 * motion-scale context through animateInternal and turns the result's remaining offset into its
 * return value. animateDelta picks between a plain decay and an interpolator-driven approach by
 * comparing the decay distance with the offset. Equality and hashing cover the config, clock and
 * interpolator.
 */
package valvovia

import kotlin.jvm.functions.Function1
import kotlin.math.abs
import kotlinx.coroutines.withContext

class SpringAnimator(
    @JvmField val config: FloatRangeSpec,
    @JvmField val clock: MotionCallback,
    @JvmField val interpolator: CoroutineDispatcher3,
) : ScrollFlinger {

  @JvmField val motionScale: MotionScale = Delays.DEFAULT

  override suspend fun animateTo(
      initialVelocity: ScrollReceiver,
      targetValue: Float,
      onUpdate: Function1<Float, Unit>,
  ): Float {
    val result = animateInternal(initialVelocity, targetValue, onUpdate)
    val endValue = result.remainingOffset.toFloat()
    val state = result.state
    // A nonzero remaining offset returns the state's current value; an offset of exactly zero
    // returns 0.
    return if (endValue != 0f) (state.currentValue() as Number).toFloat() else 0f
  }

  suspend fun animateInternal(
      initialVelocity: ScrollReceiver,
      targetValue: Float,
      onUpdate: Function1<Float, Unit>,
  ): ApproachResult {
    val result =
        withContext(
            motionScale,
            FlingBlock(this, targetValue, onUpdate, initialVelocity, null),
        ) as ApproachResult
    // onUpdate is called with 0f once the FlingBlock has finished, just before the result is
    // returned.
    onUpdate.invoke(0f)
    return result
  }

  suspend fun animateDelta(
      from: ScrollReceiver,
      targetValue: Float,
      initialValue: Float,
      deltaCallback: OffsetCallback,
  ): Any? {
    // Nothing to approach when either the offset or the velocity is zero.
    if (abs(targetValue) == 0f || abs(initialValue) == 0f) {
      return AnimationStates.createState(28, targetValue, initialValue)
    }
    val clock = this.clock
    // Decay distance for this velocity starting at 0; for example, 300 against an offset of 200
    // chooses decay alone.
    val clockVelocity =
        (DecayCalculator(clock.spec).calculateTargetValue(FloatVector(0f), FloatVector(initialValue)) as FloatVector).value
    // Decay alone when it reaches the offset, otherwise approach the target with the interpolator.
    val approachAnimation =
        if (abs(clockVelocity) >= abs(targetValue)) ChannelSender(clock, 13) else BoundDelegate(interpolator, 10)
    // Only the state of the ApproachResult is returned; its remaining offset is dropped here.
    return (approachAnimation.approach(from, targetValue, initialValue, deltaCallback) as ApproachResult).state
  }

  override fun equals(other: Any?): Boolean {
    if (other is SpringAnimator)
        if (other.interpolator == this.interpolator &&
            other.clock == this.clock &&
            other.config === this.config)
        return true
    return false
  }

  override fun hashCode(): Int =
      config.hashCode() + (clock.hashCode() + (this.interpolator.hashCode() * 31)) * 31
}

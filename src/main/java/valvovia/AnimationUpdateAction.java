/*
 * Runs one animation frame each time it is invoked with a frame time in nanoseconds. From the
 * captured value vector, the target animation's converter and target value, and the velocity
 * vector, it builds a fresh AnimationFrameScope. It hands that scope to
 * AnimationFrames.doAnimationFrame with the captured magnitude, state holder and end callback. It
 * then publishes the scope through the shared ObjectRef so the code that created this action can
 * read the latest frame.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimationUpdateAction implements Function1 {
    public final AnimationStateHolder $easing;
    public final float $initialVelocityVectorMagnitude;
    public final VelocityVector $interpolator;
    public final Function1 $onEnd;
    public final ObjectRef $this_updateValueFromNanos;
    public final TargetAnimation $this_updateValueFromNanos$inlined;
    public final Object $valueVector;

    public AnimationUpdateAction(ObjectRef valueHolder4, Object obj, TargetAnimation targetAnimation, VelocityVector velocityVector, AnimationStateHolder animationStateHolder, float f, Function1 function1) {
        this.$this_updateValueFromNanos = valueHolder4;
        this.$valueVector = obj;
        this.$this_updateValueFromNanos$inlined = targetAnimation;
        this.$interpolator = velocityVector;
        this.$easing = animationStateHolder;
        this.$initialVelocityVectorMagnitude = f;
        this.$onEnd = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Long: a null throws NullPointerException on unboxing, and another
        // type throws ClassCastException.
        long j = (Long) obj;
        TargetAnimation animation = this.$this_updateValueFromNanos$inlined;
        ValueConverter converter = animation.getTypeConverter();
        Object targetValue = animation.getTargetValue();
        CancelAction cancelAction = new CancelAction(this.$easing, 1);
        // The same frame time j is passed both as the start time and as the last-frame time, so
        // the new scope begins at this frame.
        AnimationFrameScope frameScope = new AnimationFrameScope(this.$valueVector, converter, this.$interpolator, j, targetValue, j, cancelAction);
        AnimationFrames.doAnimationFrame(frameScope, j, this.$initialVelocityVectorMagnitude, animation, this.$easing, this.$onEnd);
        // The scope is stored only after doAnimationFrame returns, so a reader of element sees a
        // scope that has already had this frame applied.
        this.$this_updateValueFromNanos.element = frameScope;
        return Unit.INSTANCE;
    }
}

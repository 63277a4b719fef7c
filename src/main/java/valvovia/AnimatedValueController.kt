/*
 * Holds one animated value of type T, which converter turns into a vector V and back, together
 * with its running flag, value state and bounds. animateTo and snapTo each hand a block built
 * around this controller to TaskQueue.runInBackground with the same mutex. endAnimation instead
 * resets the velocity, the frame time and the running flag directly. The bounds are set once in
 * init.
 */
package valvovia

class AnimatedValueController<T, V : ValueVector>(
    initialValue: T,
    val converter: ValueConverter<T, V>,
    val targetTracker: T? = null
) {
    val animationState = ValueAnimationState<T, V>(converter, initialValue, null, 60)

    val isRunning: ParcelableMutableState<Boolean> = stateOf(false)

    val valueState: ParcelableMutableState<T> = stateOf(initialValue)

    val mutex = TaskQueue()

    val defaultSpring = DefaultSpring(targetTracker)

    val defaultMin: ValueVector
    val defaultMax: ValueVector

    val lowerBound: ValueVector
    val upperBound: ValueVector

    /**
     * The bounds are infinite vectors matching the velocity vector's type; any type other than
     * FloatSize, Vec2Size or Vec3Size gets the four-component infinities.
     */
    init {
        val initialVector = animationState.velocityVector
        defaultMin = when (initialVector) {
            is FloatSize -> UiHelpers2.negInfFloat
            is Vec2Size -> UiHelpers2.negInfVec2
            is Vec3Size -> UiHelpers2.negInfVec3
            else -> UiHelpers2.negInfVec4
        }
        defaultMax = when (initialVector) {
            is FloatSize -> UiHelpers2.posInfFloat
            is Vec2Size -> UiHelpers2.posInfVec2
            is Vec3Size -> UiHelpers2.posInfVec3
            else -> UiHelpers2.posInfVec4
        }
        lowerBound = defaultMin
        upperBound = defaultMax
    }

    fun coerceToBounds(value: T): T {
        // When both bounds equal the infinite defaults nothing can be out of range, so the value
        // is returned without converting it.
        if (lowerBound == defaultMin && upperBound == defaultMax) {
            return value // Avoid unnecessary operations if no bounds set
        }
        val vector = converter.convertToVector(value)
        var hasExceeded = false
        // Only out-of-range components are clamped, and the vector is converted back only if one
        // changed; bounds 0..1 turn [1.5, 0.3] into [1.0, 0.3], while [0.5, 0.3] returns the
        // original value.
        for (i in 0 until vector.size) {
            if (vector[i] < lowerBound[i] || vector[i] > upperBound[i]) {
                vector.update(vector[i].coerceIn(lowerBound[i], upperBound[i]), i)
                hasExceeded = true
            }
        }
        return if (hasExceeded) converter.convertFromVector(vector) else value
    }

    suspend fun animateTo(
        targetStart: T,
        anim: ValueAnimationSpec<V> = defaultSpring,
        onFrame: ((ValueAnimationState<T, V>) -> Unit)? = null
    ): Any? {
        val initialVelocity = converter.convertFromVector(animationState.velocityVector)
        val currentValue = animationState.value
        val animation = TargetValueAnimation(anim, converter, currentValue, targetStart, converter.convertToVector(initialVelocity))
        val startTime = animationState.lastFrameTimeNanos
        return TaskQueue.runInBackground(mutex, AnimateToBlock(this, initialVelocity, animation, startTime, onFrame, null))
    }

    fun endAnimation() {
        val state = animationState
        state.velocityVector.reset()
        // Long.MIN_VALUE marks that no frame time is recorded.
        state.lastFrameTimeNanos = Long.MIN_VALUE
        isRunning.value = false
    }

    suspend fun snapTo(value: T) {
        TaskQueue.runInBackground(mutex, SnapToBlock(this, value, null, 0))
    }

}

/*
 * One function object whose behaviour is chosen by mode. Mode 0 picks a motion spec for a
 * transition between two keys. Mode 1 returns the current packed offset for a key. Any other mode
 * tests an event's start time against longValue. Modes 0 and 1 read the same OffsetAnimationHolder
 * and treat the owner's own key specially: its targetOffset wins unless it still holds the
 * unmeasured marker, and longValue is the fallback.
 */
package valvovia

import kotlin.jvm.internal.Lambda

class OffsetAnimationLambda(
    val owner: Any?,
    val longValue: Long,
    val mode: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val transitionKey = arg as TransitionKey
                val holder = owner as OffsetAnimationHolder
                // longValue stands as the owner key's offset only while targetOffset is still the
                // unmeasured marker.
                var targetOffset = longValue
                if (transitionKey.target == holder.values.ownerKey()) {
                    // Int.MIN_VALUE in both halves marks a size that is not measured yet
                    if (holder.targetOffset != PackedOffset(-9223372034707292160L)) {
                        targetOffset = holder.targetOffset.packedValue
                    }
                } else {
                    // Any other target key reads its stored state, and an unknown key counts as
                    // offset 0.
                    targetOffset = holder.values.offsets[transitionKey.target]?.value?.packedValue ?: 0L
                }
                val sourceOffset = holder.values.offsets[transitionKey.source]?.value?.packedValue ?: 0L
                // The factory receives the target offset first, then the source; if there is no
                // provider, factory or spec, the result is a spring with stiffness 400.
                val spec = holder.specProvider.value?.factory?.invoke(
                    PackedOffset(targetOffset),
                    PackedOffset(sourceOffset),
                ) as MotionSpec?
                return spec ?: springSpec(stiffness = 400.0f)
            }
            1 -> {
                val holder = owner as OffsetAnimationHolder
                var offset = 0L
                // The same owner-key rule as mode 0 applies, and keys without stored state give
                // PackedOffset(0).
                if (arg == holder.values.ownerKey()) {
                    offset = if (holder.targetOffset == PackedOffset(-9223372034707292160L)) {
                        longValue
                    } else {
                        holder.targetOffset.packedValue
                    }
                } else {
                    val state = holder.values.offsets[arg]
                    if (state != null) {
                        offset = state.value.packedValue
                    }
                }
                return PackedOffset(offset)
            }
            else -> {
                val startTime = (arg as VideoStateEvent).startTime
                // True only when startTime plus 2000 falls below longValue: start 1000 with
                // longValue 3500 gives 3000 < 3500, so true, while longValue 3000 gives false.
                return startTime + 2000L < longValue
            }
        }
    }
}

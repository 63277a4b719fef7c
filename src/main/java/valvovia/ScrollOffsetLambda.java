/*
 * One-argument callback that, given a Response2 receiver, computes a target scroll offset and
 * animates the ScrollTarget to it with spec. Offsets are two ints packed into one long as high and
 * low halves. The target offset combines the optional offset state, the coordinator's alignment of
 * start and end, and extraOffset; the state's offset is also stored on the tracker while it is
 * tracking.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScrollOffsetLambda extends xz6 implements Function1 {
    public final ScrollCoordinator this$0;

    public final MotionSpec spec;

    public final long extraOffset;

    public final ValueState offsetState;
    public final long start;
    public final long end;
    public final ScrollTarget target;

    public ScrollOffsetLambda(ScrollCoordinator coordinator, MutableValueState offsetState, long unusedOffset, long start, long end, ScrollTarget target, long extraOffset, MotionSpec spec) {
        super(1);
        this.this$0 = coordinator;
        this.offsetState = offsetState;
        this.start = start;
        this.end = end;
        this.target = target;
        this.extraOffset = extraOffset;
        this.spec = spec;
    }

    @Override
    public final Object invoke(Object obj) {
        Response2 $receiver = (Response2) obj;
        OffsetTracker tracker = this.this$0.offsetTracker;
        // A null offsetState counts as position 0.
        long startPosition = this.offsetState != null ? ((PackedOffset) this.offsetState.getValue()).packed : 0L;
        tracker.isTracking();
        tracker.isTracking();
        long offsetFromState = PackedOffset.combine(startPosition, 0L);
        if (tracker.isTracking()) {
            tracker.offset = offsetFromState;
        }
        long animatedDelta = 0;
        ViewState alignment = this.this$0.alignment;
        if (alignment != null) {
            // Without an alignment the aligned delta stays 0.
            animatedDelta = alignment.align(this.start, this.end, DensityScope.Ltr);
        }
        long animatedDelta2 = PackedOffset.combine(animatedDelta, offsetFromState);
        long scrollAnimationsOffset = this.extraOffset;
        ScrollTarget scrollState2 = this.target;
        $receiver.register(scrollState2);
        // Adds the two packed (high, low) int pairs component-wise.
        long animatedScrollAmount = (long) ((int) (animatedDelta2 >> 32) + (int) (scrollAnimationsOffset >> 32)) << 32
                | (int) (animatedDelta2 & 0xffffffffL) + (int) (scrollAnimationsOffset & 0xffffffffL) & 0xffffffffL;
        // Example: (3, 10) plus (4, -2) gives (7, 8); each half wraps on int overflow without
        // carrying into the other. The sum is then combined with the target's bounds before the
        // animation starts.
        scrollState2.animateTo(PackedOffset.combine(animatedScrollAmount, scrollState2.bounds), 0.0f, this.spec);
        return Unit.INSTANCE;
    }
}

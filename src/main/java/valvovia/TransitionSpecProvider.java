/*
 * Supplies per-phase values for an enter and exit visibility transition. Kind 0 maps a transition
 * segment to an animation spec, and any other kind maps a visibility phase to a Color2. Both read
 * the owner's enter and exit data, and the color path also reads its style.
 */
package valvovia;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

public final class TransitionSpecProvider extends LambdaBase implements Function1 {
    public final int kind;
    public final EnterExitNode owner;

    public TransitionSpecProvider(EnterExitNode owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                TransitionSegment segment = (TransitionSegment) obj;
                VisibilityPhase preEnter = VisibilityPhase.PreEnter;
                VisibilityPhase visible = VisibilityPhase.Visible;
                // Enter (PreEnter to Visible), exit (Visible to PostExit) and any other segment
                // are tested in that order, and every path returns AnimationUtils.fadeOutSpec.
                if (segment.isTransitioningTo(preEnter, visible)) {
                    TransitionData enterData = this.owner.enter.data;
                    FloatRangeSpec floatRangeSpec = AnimationUtils.fadeOutSpec;
                    return floatRangeSpec;
                }
                if (segment.isTransitioningTo(visible, VisibilityPhase.PostExit)) {
                    TransitionData exitData = this.owner.exit.data;
                    FloatRangeSpec floatRangeSpec2 = AnimationUtils.fadeOutSpec;
                    return floatRangeSpec2;
                }
                FloatRangeSpec floatRangeSpec3 = AnimationUtils.fadeOutSpec;
                return floatRangeSpec3;
            default:
                // Ordinals 0 and 1 yield Color2.Unspecified, ordinal 2 yields the owner's style
                // color, and any other ordinal throws NoWhenBranchMatchedException.
                int ordinal = ((VisibilityPhase) obj).ordinal();
                if (ordinal == 0) {
                    TransitionData enterData = this.owner.enter.data;
                    long color = Color2.Unspecified;
                    return new Color2(color);
                }
                if (ordinal == 1) {
                    TransitionData enterData = this.owner.enter.data;
                    TransitionData exitData = this.owner.exit.data;
                    long color = Color2.Unspecified;
                    return new Color2(color);
                }
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                TransitionData exitData = this.owner.exit.data;
                long color = this.owner.style.color;
                return new Color2(color);
        }
    }
}

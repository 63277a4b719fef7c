/*
 * Converts a fixed offset, given in the anchor's coordinates, into a caller-supplied coordinate
 * space so something can be positioned relative to the anchor held by AnchorHolder. getSnapshot
 * wraps the same conversion, and both calls require the anchor to be placed first.
 */
package valvovia;

import kotlin.NoWhenBranchMatchedException;

public final class ContextMenuOffsetProvider implements PlaybackClock {
    public final AnchorHolder anchorHolder;
    public final long offsetMillis;

    public ContextMenuOffsetProvider(AnchorHolder anchorHolder, long offsetMillis) {
        this.anchorHolder = anchorHolder;
        this.offsetMillis = offsetMillis;
    }

    @Override
    public final MenuState getTimeline() {
        return MenuStates.from(this.anchorHolder);
    }

    @Override
    public final long getDuration(Coordinates hint) {
        Coordinates anchor = (Coordinates) this.anchorHolder.anchor.getValue();
        if (anchor != null) {
            // A detached anchor returns 0 straight away, without calling toGlobal or fromGlobal.
            if (!anchor.isAttached()) {
                return 0L;
            }
            return hint.fromGlobal(anchor.toGlobal(this.offsetMillis));
        }
        // A missing anchor is reported as an illegal state, so this path never returns a value.
        ErrorReporter.illegalState("Tried to open context menu before the anchor was placed.");
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final ImmutableValue getSnapshot(Coordinates hint) {
        return ImmutableValues.of(getDuration(hint), 0L);
    }
}

/*
 * Adapts a PlaybackSession's scroll state to the wheel picker API. Positions are flattened into
 * one number, index times 500 plus offset, and scrolling delegates to the session's scroll with a
 * suspend state machine.
 */
package valvovia;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class WheelPickerState implements WheelPickerApi {
    public final PlaybackSession model;
    public final boolean vertical;
    public final Item mainIndex;

    public WheelPickerState(PlaybackSession model, boolean vertical) {
        this.model = model;
        this.vertical = vertical;

        // Created once from a PickerLambda over the model and read by getVisibleRange.
        mainIndex = StateFactory.createJob(new PickerLambda(model, 0));
    }

    @Override
    public int getOffset() {
        // Negates the before padding and adds the after padding; for example, 16 before and 8
        // after gives -8.
        return -model.layoutInfo().beforePadding + model.layoutInfo().afterPadding;
    }

    @Override
    public float getRange() {
        int someIntValue = ((IntState) model.scrollPosition.indexState).getIntValue();
        int someIntValue2 = ((IntState) model.scrollPosition.offsetState).getIntValue();

        if (model.canScrollForward()) {
            // For example, index 2 and offset 30 give 1030, and 100 more, 1130, while the model
            // can still scroll forward.
            return someIntValue * 500 + someIntValue2 + 100.0f;
        } else {
            return someIntValue * 500 + someIntValue2;
        }
    }

    @Override
    public CellSpan getVisibleRange() {
        if (vertical) {
            // Vertical puts the index first and 1 second; horizontal swaps them.
            return new CellSpan(((Number) mainIndex.getValue()).intValue(), 1);
        } else {
            return new CellSpan(1, ((Number) mainIndex.getValue()).intValue());
        }
    }

    @Override
    public int getCurrentIndex() {
        if (model.layoutInfo().orientation == OrientationType.Vertical) {
            // viewportSize packs two ints into one long: vertical takes the low 32 bits and
            // horizontal the high 32.
            return (int) (model.layoutInfo().viewportSize() & 0xFFFFFFFFL);
        } else {
            return (int) (model.layoutInfo().viewportSize() >> 32);
        }
    }

    @Override
    public float getCurrentValue() {
        int someIntValue = ((IntState) model.scrollPosition.indexState).getIntValue();
        int someIntValue2 = ((IntState) model.scrollPosition.offsetState).getIntValue();

        return (someIntValue * 500 + someIntValue2);
    }

    @Override
    public Object scrollTo(int position, ContinuationRef continuation) {
        AutofillTarget autofillTarget = PlaybackSession.DEFAULT;
        Object result = model.scroll(
                InputSource2.Default,
                new SuspendStateMachine2(model, position, null),
                continuation
        );

        // Passes COROUTINE_SUSPENDED through so the caller suspends; any other result is reported
        // as Unit.
        return (result == CoroutineSingletons.COROUTINE_SUSPENDED) ? result : Unit.INSTANCE;
    }
}

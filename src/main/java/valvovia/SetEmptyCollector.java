/*
 * Collects a stream of marker events and keeps a boolean state equal to whether a shared list of
 * active events is non-empty. The kind chosen at construction decides which event types add an
 * entry and which remove one by its source. After every event, whether or not it matched, the
 * state is set again from the list.
 */
package valvovia;

import java.util.ArrayList;

import kotlin.Unit;

public final class SetEmptyCollector implements w85 {
    public final int kind;
    public final ArrayList events;
    public final BooleanState state;

    public SetEmptyCollector(ArrayList events, BooleanState state, int kind) {
        this.kind = kind;
        this.events = events;
        this.state = state;
    }

    @Override
    public final Object emit(Object value, oy1 continuation) {
        int kind = this.kind;
        BooleanState state = this.state;
        ArrayList events = this.events;
        switch (kind) {
            case 0:
                MarkerInterface5 event = (MarkerInterface5) value;
                if (event instanceof EnterEvent) {
                    events.add(event);
                } else if (event instanceof ExitEvent) {
                    // Removal is by the exit event's source, so it relies on equals against the
                    // event added earlier. A source that was never added leaves the list
                    // unchanged, and ArrayList.remove drops only the first match.
                    events.remove(((ExitEvent) event).source);
                }
                // For example, enter A, enter B, then exit A leaves one entry, so the state stays
                // true.
                state.setValue(!events.isEmpty());
                return Unit.INSTANCE;
            case 1:
                MarkerInterface5 event2 = (MarkerInterface5) value;
                if (event2 instanceof EmptyMarkerImpl) {
                    events.add(event2);
                } else if (event2 instanceof PausedRemoval) {
                    events.remove(((PausedRemoval) event2).source);
                }
                state.setValue(!events.isEmpty());
                return Unit.INSTANCE;
            // Kinds other than 0 and 1 accept two removal types, DecrementEvent and SourceHolder7,
            // both removing by source.
            default:
                MarkerInterface5 event3 = (MarkerInterface5) value;
                if (event3 instanceof IncrementEvent) {
                    events.add(event3);
                } else if (event3 instanceof DecrementEvent) {
                    events.remove(((DecrementEvent) event3).source);
                } else if (event3 instanceof SourceHolder7) {
                    events.remove(((SourceHolder7) event3).source);
                }
                state.setValue(!events.isEmpty());
                return Unit.INSTANCE;
        }
    }
}

/*
 * A LoadingEvent that only wraps the IncrementEvent it was built with.
 */
package valvovia;

public final class SourceHolder7 implements LoadingEvent {
    public final IncrementEvent source;

    public SourceHolder7(IncrementEvent incrementEvent) {
        this.source = incrementEvent;
    }
}

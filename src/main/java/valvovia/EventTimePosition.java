/*
 * Pairs an event time with its index; both are fixed at construction.
 */
package valvovia;

public final class EventTimePosition {
    public final long eventTime;
    public final int index;
    public EventTimePosition(long eventTime, int index) {
        this.eventTime = eventTime;
        this.index = index;
    }
}

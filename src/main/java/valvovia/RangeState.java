/*
 * Mutable holder for a range's start and end bounds, a completion flag, a timestamp and an item
 * count.
 */
package valvovia;

public final class RangeState {
    public RangeBound start;
    public RangeBound end;
    public boolean isComplete;
    public long timestamp;
    public int itemCount;
}

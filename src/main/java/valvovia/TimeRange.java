/*
 * Immutable pair of long start and end values with value equality; ZERO holds 0 for both.
 */
package valvovia;

public final class TimeRange {
    public static final TimeRange ZERO = new TimeRange(0L, 0L);
    public final long start;
    public final long end;

    public TimeRange(long j, long j2) {
        this.start = j;
        this.end = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeRange)) {
            return false;
        }
        TimeRange timeRange = (TimeRange) obj;
        return this.start == timeRange.start && this.end == timeRange.end;
    }

    @Override
    public final int hashCode() {
        // Uses the standard 31 multiplier, so swapping start and end usually changes the hash. For
        // example, (1, 2) gives 31*1+2 = 33, while (2, 1) gives 63.
        int hashCode = Long.hashCode(this.start);
        return Long.hashCode(this.end) + (hashCode * 31);
    }
}

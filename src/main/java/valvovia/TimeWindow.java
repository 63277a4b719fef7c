/*
 * Immutable window of items with a start, a duration and a derived end, all in milliseconds.
 */
package valvovia;

import com.google.android.exoplayer2.C;

import java.util.List;

public final class TimeWindow {
    public final UrlBuilder2 items;
    public final long startMs;
    public final long durationMs;
    public final long endMs;

    public TimeWindow(List list, long j, long j2) {
        this.items = UrlBuilder2.copyOf(list);
        this.startMs = j;
        this.durationMs = j2;
        // The end is start plus duration, or TIME_UNSET if either one is unset. For example, 1000
        // and 500 give 1500.
        this.endMs = (j == C.TIME_UNSET || j2 == C.TIME_UNSET) ? C.TIME_UNSET : j + j2;
    }
}

/*
 * Immutable holder of a window count, a period count, a seed and a ShuffleOrder. The constructor
 * takes windows before periods.
 */
package valvovia;

import com.google.android.exoplayer2.source.ShuffleOrder;

public final class TimelineSnapshot {
    public final int periodCount;
    public final ShuffleOrder shuffleOrder;
    public final int windowCount;
    public final int seed;

    public TimelineSnapshot(final int n, final int n2, final int seed, final ShuffleOrder shuffleOrder) {
        this.windowCount = n;
        this.periodCount = n2;
        this.seed = seed;
        this.shuffleOrder = shuffleOrder;
    }
}
